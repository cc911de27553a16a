/*
 * Maps 656 names to distinct int constants that Android code can pass wherever an id is expected.
 * There are no methods, no instances, no mutable state and no required order of calls. The values
 * run consecutively: the first name gets 2131296256, and each later declaration gets one more than
 * the one before. The declarations are ordered by comparing names character by character on their
 * character codes, so a name's value depends only on how many names sort before it. Every field is
 * a compile-time constant, so code that uses one copies the number into itself when it is
 * compiled.
 */
package com.android.documentsui;

/**
 * Declared abstract with no constructor written, so the implicit constructor exists but `new` on
 * this class does not compile, and members are only read statically. Every field is final and set
 * from a literal, so nothing needs setting up before use and concurrent reads need no
 * coordination.
 */
public abstract class R$id {

    /**
     * Base of the sequence. Any constant equals 2131296256 plus its zero-based position in
     * declaration order. For example, CTRL is fourth, position 3, so it is 2131296256 + 3 =
     * 2131296259. In hexadecimal the base is 0x7F090000, and across all entries only the low 16
     * bits change.
     */
    public static final int ALT = 2131296256;

    /**
     * Uppercase names come before every lowercase one because uppercase letters have lower
     * character codes. BOTTOM_END precedes BOTTOM_START because 'E' (69) is below 'S' (83), so
     * their values are 2131296257 and 2131296258.
     */
    public static final int BOTTOM_END = 2131296257;

    public static final int BOTTOM_START = 2131296258;

    public static final int CTRL = 2131296259;

    public static final int FUNCTION = 2131296260;

    public static final int META = 2131296261;

    /**
     * NO_DEBUG falls between META and SHIFT only because 'N' sorts between 'M' and 'S'. Its value,
     * 2131296262, carries no relation to the neighbouring names beyond that position.
     */
    public static final int NO_DEBUG = 2131296262;

    public static final int SHIFT = 2131296263;

    /**
     * SHOW_ALL, SHOW_PATH and SHOW_PROGRESS hold the consecutive values 2131296264 to 2131296266
     * purely through sorting on the letter after the underscore. Nothing in the code ties them
     * together as a group.
     */
    public static final int SHOW_ALL = 2131296264;

    public static final int SHOW_PATH = 2131296265;

    public static final int SHOW_PROGRESS = 2131296266;

    public static final int SYM = 2131296267;

    public static final int TOP_END = 2131296268;

    /**
     * TOP_START, at 2131296269, is the last uppercase name. The very next value, 2131296270, goes
     * to the lowercase name that follows, so there is no gap between the two case groups.
     */
    public static final int TOP_START = 2131296269;

    /**
     * Adding a name that sorts anywhere before the end moves every later constant up by one. Code
     * compiled earlier still holds the old inlined numbers, so it must be recompiled, or it will
     * compare against ids that now belong to other names.
     */
    public static final int above = 2131296270;

    public static final int accelerate = 2131296271;

    public static final int accessibility_action_clickable_span = 2131296272;

    /**
     * The 32 names with suffixes 0 to 31 span 2131296273 through 2131296304. They are ordered as
     * strings, not as numbers, so suffix 1 is followed by 10 through 19 before 2 appears.
     * Computing an id as the suffix-0 value plus n therefore gives the wrong constant for any n
     * above 1.
     */
    public static final int accessibility_custom_action_0 = 2131296273;

    public static final int accessibility_custom_action_1 = 2131296274;

    /**
     * Worked case: suffix 10 is 2131296275, directly after suffix 1 at 2131296274. Comparing "10"
     * with "2" is decided at the first character, and '1' (49) sorts before '2' (50).
     */
    public static final int accessibility_custom_action_10 = 2131296275;

    public static final int accessibility_custom_action_11 = 2131296276;

    public static final int accessibility_custom_action_12 = 2131296277;

    public static final int accessibility_custom_action_13 = 2131296278;

    public static final int accessibility_custom_action_14 = 2131296279;

    public static final int accessibility_custom_action_15 = 2131296280;

    public static final int accessibility_custom_action_16 = 2131296281;

    public static final int accessibility_custom_action_17 = 2131296282;

    public static final int accessibility_custom_action_18 = 2131296283;

    public static final int accessibility_custom_action_19 = 2131296284;

    /**
     * Suffix 2 sits at 2131296285, not 2131296275. It is 12 positions after suffix 0, because the
     * eleven names with suffixes 1 and 10 through 19 come between them.
     */
    public static final int accessibility_custom_action_2 = 2131296285;

    public static final int accessibility_custom_action_20 = 2131296286;

    public static final int accessibility_custom_action_21 = 2131296287;

    public static final int accessibility_custom_action_22 = 2131296288;

    public static final int accessibility_custom_action_23 = 2131296289;

    public static final int accessibility_custom_action_24 = 2131296290;

    public static final int accessibility_custom_action_25 = 2131296291;

    public static final int accessibility_custom_action_26 = 2131296292;

    public static final int accessibility_custom_action_27 = 2131296293;

    public static final int accessibility_custom_action_28 = 2131296294;

    public static final int accessibility_custom_action_29 = 2131296295;

    /**
     * Suffix 3 is 2131296296. Between it and suffix 2 (2131296285) lie suffixes 20 through 29, ten
     * names at 2131296286 to 2131296295. Suffixes 30 and 31 then come before suffix 4.
     */
    public static final int accessibility_custom_action_3 = 2131296296;

    public static final int accessibility_custom_action_30 = 2131296297;

    public static final int accessibility_custom_action_31 = 2131296298;

    public static final int accessibility_custom_action_4 = 2131296299;

    public static final int accessibility_custom_action_5 = 2131296300;

    public static final int accessibility_custom_action_6 = 2131296301;

    public static final int accessibility_custom_action_7 = 2131296302;

    public static final int accessibility_custom_action_8 = 2131296303;

    /**
     * Suffix 9 closes the block at 2131296304 because '9' is the highest digit, so no other suffix
     * of this prefix can sort after it.
     */
    public static final int accessibility_custom_action_9 = 2131296304;

    /**
     * action0 precedes actionDown and action_bar because '0' (48) < 'D' (68) < '_' (95). The same
     * comparison places every digit or camelCase continuation of a prefix before its underscore
     * continuation throughout the list.
     */
    public static final int action0 = 2131296305;

    public static final int actionDown = 2131296306;

    public static final int actionDownUp = 2131296307;

    /**
     * A name that is a prefix of another sorts first. That is why actionDown (2131296306) is
     * followed by actionDownUp (2131296307) and only then by actionUp (2131296308).
     */
    public static final int actionUp = 2131296308;

    /**
     * The six names beginning action_bar occupy 2131296309 to 2131296315. The bare prefix comes
     * first, and the suffixed forms follow in letter order of their first differing character.
     */
    public static final int action_bar = 2131296309;

    public static final int action_bar_activity_content = 2131296310;

    public static final int action_bar_container = 2131296311;

    public static final int action_bar_root = 2131296312;

    public static final int action_bar_spinner = 2131296313;

    public static final int action_bar_subtitle = 2131296314;

    public static final int action_bar_title = 2131296315;

    public static final int action_button = 2131296316;

    public static final int action_container = 2131296317;

    public static final int action_context_bar = 2131296318;

    public static final int action_divider = 2131296319;

    public static final int action_header = 2131296320;

    public static final int action_icon = 2131296321;

    public static final int action_icon_area = 2131296322;

    public static final int action_image = 2131296323;

    /**
     * The sixteen action_menu_ names are contiguous from 2131296324 to 2131296339 only because
     * they share a prefix. Code should compare each id individually, because a range test over
     * these values would silently take in any new name that later sorts inside the span.
     */
    public static final int action_menu_compress = 2131296324;

    public static final int action_menu_copy_to = 2131296325;

    public static final int action_menu_delete = 2131296326;

    public static final int action_menu_deselect_all = 2131296327;

    public static final int action_menu_divider = 2131296328;

    public static final int action_menu_extract_to = 2131296329;

    public static final int action_menu_inspect = 2131296330;

    public static final int action_menu_move_to = 2131296331;

    public static final int action_menu_open_with = 2131296332;

    public static final int action_menu_presenter = 2131296333;

    public static final int action_menu_rename = 2131296334;

    public static final int action_menu_select = 2131296335;

    public static final int action_menu_select_all = 2131296336;

    public static final int action_menu_share = 2131296337;

    public static final int action_menu_sort = 2131296338;

    public static final int action_menu_view_in_owner = 2131296339;

    /**
     * action_mode_bar and action_mode_bar_stub are adjacent (2131296340, 2131296341) by the prefix
     * rule. Their values share nothing else, so one cannot be derived from the other except
     * through this ordering.
     */
    public static final int action_mode_bar = 2131296340;

    public static final int action_mode_bar_stub = 2131296341;

    public static final int action_mode_close_button = 2131296342;

    public static final int action_text = 2131296343;

    public static final int action_view = 2131296344;

    public static final int actions = 2131296345;

    public static final int activity_chooser_view_content = 2131296346;

    public static final int add = 2131296347;

    public static final int alertTitle = 2131296348;

    public static final int aligned = 2131296349;

    public static final int all = 2131296350;

    /**
     * allStates (2131296351) precedes always (2131296352) because the third characters differ, 'l'
     * (108) against 'w' (119). Capitalisation later in the name plays no part once an earlier
     * character decides the order.
     */
    public static final int allStates = 2131296351;

    public static final int always = 2131296352;

    public static final int animateToEnd = 2131296353;

    public static final int animateToStart = 2131296354;

    public static final int antiClockwise = 2131296355;

    public static final int anticipate = 2131296356;

    public static final int app_bar = 2131296357;

    public static final int app_icon = 2131296358;

    public static final int app_name = 2131296359;

    public static final int apps_group = 2131296360;

    public static final int apps_row = 2131296361;

    public static final int arc = 2131296362;

    public static final int artwork = 2131296363;

    public static final int asConfigured = 2131296364;

    public static final int async = 2131296365;

    /**
     * auto, autoComplete, autoCompleteToEnd and autoCompleteToStart run from 2131296366 to
     * 2131296369. Each is a prefix of the next or shares one with it, and 'E' (69) orders ToEnd
     * before 'S' (83) in ToStart.
     */
    public static final int auto = 2131296366;

    public static final int autoComplete = 2131296367;

    public static final int autoCompleteToEnd = 2131296368;

    public static final int autoCompleteToStart = 2131296369;

    public static final int axisRelative = 2131296370;

    public static final int barrier = 2131296371;

    public static final int baseline = 2131296372;

    public static final int beginOnFirstDraw = 2131296373;

    public static final int beginning = 2131296374;

    public static final int below = 2131296375;

    public static final int bestChoice = 2131296376;

    public static final int blocking = 2131296377;

    public static final int bottom = 2131296378;

    public static final int bounce = 2131296379;

    public static final int bounceBoth = 2131296380;

    public static final int bounceEnd = 2131296381;

    public static final int bounceStart = 2131296382;

    public static final int breadcrumb_arrow = 2131296383;

    public static final int breadcrumb_text = 2131296384;

    public static final int button = 2131296385;

    public static final int buttonPanel = 2131296386;

    public static final int cache_measures = 2131296387;

    public static final int callMeasure = 2131296388;

    public static final int cancel_action = 2131296389;

    public static final int cancel_button = 2131296390;

    public static final int carryVelocity = 2131296391;

    /**
     * center, centerCrop, centerInside, center_horizontal and center_vertical take 2131296392 to
     * 2131296396. The camelCase forms come before the underscore forms because 'C' and 'I' have
     * lower codes than '_'.
     */
    public static final int center = 2131296392;

    public static final int centerCrop = 2131296393;

    public static final int centerInside = 2131296394;

    public static final int center_horizontal = 2131296395;

    public static final int center_vertical = 2131296396;

    public static final int chain = 2131296397;

    /**
     * chain, chain2 and chains are consecutive at 2131296397 to 2131296399. The prefix comes
     * first, then '2' (50) sorts before 's' (115).
     */
    public static final int chain2 = 2131296398;

    public static final int chains = 2131296399;

    public static final int checkbox = 2131296400;

    public static final int checked = 2131296401;

    public static final int chronometer = 2131296402;

    public static final int circle_center = 2131296403;

    public static final int clear_text = 2131296404;

    public static final int clip_horizontal = 2131296405;

    public static final int clip_vertical = 2131296406;

    public static final int clockwise = 2131296407;

    public static final int closest = 2131296408;

    public static final int collapseActionView = 2131296409;

    public static final int collapsing_toolbar = 2131296410;

    public static final int compress = 2131296411;

    public static final int confirm_button = 2131296412;

    public static final int constraint = 2131296413;

    /**
     * container comes first, then its four underscore extensions, at 2131296414 through
     * 2131296418. Suffixes are compared letter by letter, so directory precedes roots, save and
     * search_fragment.
     */
    public static final int container = 2131296414;

    public static final int container_directory = 2131296415;

    public static final int container_roots = 2131296416;

    public static final int container_save = 2131296417;

    public static final int container_search_fragment = 2131296418;

    public static final int content = 2131296419;

    public static final int contentPanel = 2131296420;

    public static final int contiguous = 2131296421;

    public static final int continuousVelocity = 2131296422;

    public static final int coordinator = 2131296423;

    public static final int coordinator_layout = 2131296424;

    public static final int cos = 2131296425;

    public static final int counterclockwise = 2131296426;

    public static final int cradle = 2131296427;

    /**
     * The three cross_profile names hold 2131296428 to 2131296430, bare prefix first. A further
     * suffix that sorts before content would shift both suffixed values up by one.
     */
    public static final int cross_profile = 2131296428;

    public static final int cross_profile_content = 2131296429;

    public static final int cross_profile_progress = 2131296430;

    public static final int currentState = 2131296431;

    public static final int custom = 2131296432;

    public static final int customPanel = 2131296433;

    public static final int cut = 2131296434;

    public static final int date = 2131296435;

    public static final int date_picker_actions = 2131296436;

    public static final int decelerate = 2131296437;

    public static final int decelerateAndComplete = 2131296438;

    public static final int decor_content_parent = 2131296439;

    public static final int default_activity_button = 2131296440;

    public static final int default_app_info = 2131296441;

    public static final int deltaRelative = 2131296442;

    public static final int dependency_ordering = 2131296443;

    public static final int design_bottom_sheet = 2131296444;

    public static final int design_menu_item_action_area = 2131296445;

    public static final int design_menu_item_action_area_stub = 2131296446;

    public static final int design_menu_item_text = 2131296447;

    public static final int design_navigation_view = 2131296448;

    public static final int details = 2131296449;

    public static final int dialog_button = 2131296450;

    public static final int dimensions = 2131296451;

    public static final int dir_list = 2131296452;

    /**
     * The fifteen dir_menu_ names run from 2131296453 to 2131296467. dir_menu_open, at 2131296459,
     * precedes open_in_new_window and open_with because a prefix sorts before its extensions.
     */
    public static final int dir_menu_copy_to_clipboard = 2131296453;

    public static final int dir_menu_create_dir = 2131296454;

    public static final int dir_menu_cut_to_clipboard = 2131296455;

    public static final int dir_menu_delete = 2131296456;

    public static final int dir_menu_deselect_all = 2131296457;

    public static final int dir_menu_inspect = 2131296458;

    public static final int dir_menu_open = 2131296459;

    public static final int dir_menu_open_in_new_window = 2131296460;

    public static final int dir_menu_open_with = 2131296461;

    public static final int dir_menu_paste_from_clipboard = 2131296462;

    public static final int dir_menu_paste_into_folder = 2131296463;

    public static final int dir_menu_rename = 2131296464;

    public static final int dir_menu_select_all = 2131296465;

    public static final int dir_menu_share = 2131296466;

    public static final int dir_menu_view_in_owner = 2131296467;

    public static final int direct = 2131296468;

    public static final int directory_header = 2131296469;

    public static final int disableHome = 2131296470;

    public static final int disableIntraAutoTransition = 2131296471;

    public static final int disablePostScroll = 2131296472;

    public static final int disableScroll = 2131296473;

    public static final int disjoint = 2131296474;

    public static final int dismiss_button = 2131296475;

    public static final int dragAnticlockwise = 2131296476;

    public static final int dragClockwise = 2131296477;

    public static final int dragDown = 2131296478;

    public static final int dragEnd = 2131296479;

    public static final int dragLeft = 2131296480;

    public static final int dragRight = 2131296481;

    public static final int dragStart = 2131296482;

    public static final int dragUp = 2131296483;

    /**
     * drag_hovering_tag (2131296484) follows dragUp (2131296483), even though every other drag
     * name is a camelCase form. '_' (95) is higher than any uppercase letter, so all the camelCase
     * forms of the prefix come first.
     */
    public static final int drag_hovering_tag = 2131296484;

    public static final int drawer_edge = 2131296485;

    public static final int drawer_layout = 2131296486;

    public static final int drawer_roots = 2131296487;

    public static final int dropdown_menu = 2131296488;

    public static final int easeIn = 2131296489;

    public static final int easeInOut = 2131296490;

    public static final int easeOut = 2131296491;

    public static final int east = 2131296492;

    public static final int edge = 2131296493;

    public static final int edit_query = 2131296494;

    public static final int edit_text_id = 2131296495;

    public static final int elastic = 2131296496;

    public static final int embed = 2131296497;

    /**
     * end (2131296498), endToStart (2131296499) and end_padder (2131296500) show the rule in one
     * step: the bare prefix first, then the uppercase continuation, then the underscore one.
     */
    public static final int end = 2131296498;

    public static final int endToStart = 2131296499;

    public static final int end_padder = 2131296500;

    public static final int enterAlways = 2131296501;

    public static final int enterAlwaysCollapsed = 2131296502;

    public static final int exitUntilCollapsed = 2131296503;

    public static final int expand_activities_button = 2131296504;

    public static final int expanded_menu = 2131296505;

    public static final int fade = 2131296506;

    public static final int file_type = 2131296507;

    public static final int fill = 2131296508;

    public static final int fill_horizontal = 2131296509;

    public static final int fill_vertical = 2131296510;

    public static final int filled = 2131296511;

    public static final int fitCenter = 2131296512;

    public static final int fitEnd = 2131296513;

    public static final int fitStart = 2131296514;

    public static final int fitToContents = 2131296515;

    public static final int fitXY = 2131296516;

    public static final int fixed = 2131296517;

    public static final int flip = 2131296518;

    public static final int floating = 2131296519;

    public static final int forever = 2131296520;

    /**
     * fragment_container_view_tag holds 2131296521. Only its ordinal position fixes that number,
     * so adding any earlier name also changes this value.
     */
    public static final int fragment_container_view_tag = 2131296521;

    public static final int frost = 2131296522;

    public static final int fullscreen_header = 2131296523;

    public static final int ghost_view = 2131296524;

    public static final int ghost_view_holder = 2131296525;

    public static final int gone = 2131296526;

    public static final int graph = 2131296527;

    public static final int graph_wrap = 2131296528;

    public static final int group_divider = 2131296529;

    public static final int group_hide_when_searching = 2131296530;

    public static final int grouping = 2131296531;

    public static final int groups = 2131296532;

    public static final int header_container = 2131296533;

    public static final int header_title = 2131296534;

    public static final int hide_ime_id = 2131296535;

    public static final int hideable = 2131296536;

    public static final int history_list = 2131296537;

    /**
     * home (2131296538) precedes homeAsUp (2131296539) by the prefix rule, and honorRequest
     * follows at 2131296540 because 'r' (114) sorts after 'm' (109) at the third character.
     */
    public static final int home = 2131296538;

    public static final int homeAsUp = 2131296539;

    public static final int honorRequest = 2131296540;

    public static final int horizontal = 2131296541;

    public static final int horizontal_breadcrumb = 2131296542;

    public static final int horizontal_only = 2131296543;

    public static final int icon = 2131296544;

    public static final int icon_check = 2131296545;

    public static final int icon_group = 2131296546;

    public static final int icon_id = 2131296547;

    /**
     * icon_mime, icon_mime_lg and icon_mime_sm are consecutive at 2131296548 to 2131296550. Of the
     * two suffixes, lg sorts first because 'l' (108) is below 's' (115).
     */
    public static final int icon_mime = 2131296548;

    public static final int icon_mime_lg = 2131296549;

    public static final int icon_mime_sm = 2131296550;

    public static final int icon_profile_badge = 2131296551;

    public static final int icon_thumb = 2131296552;

    public static final int ifRoom = 2131296553;

    public static final int ignore = 2131296554;

    public static final int ignoreRequest = 2131296555;

    public static final int image = 2131296556;

    public static final int immediateStop = 2131296557;

    public static final int included = 2131296558;

    public static final int indeterminate = 2131296559;

    public static final int info = 2131296560;

    public static final int input_wrapper = 2131296561;

    /**
     * The eleven inspector_ names occupy 2131296562 to 2131296572, from action_button through
     * thumbnail. Their adjacency is again a product of sorting, not of any grouping in the code.
     */
    public static final int inspector_action_button = 2131296562;

    public static final int inspector_app_defaults_view = 2131296563;

    public static final int inspector_container = 2131296564;

    public static final int inspector_debug_view = 2131296565;

    public static final int inspector_details_view = 2131296566;

    public static final int inspector_header_title = 2131296567;

    public static final int inspector_header_view = 2131296568;

    public static final int inspector_media_view = 2131296569;

    public static final int inspector_root = 2131296570;

    public static final int inspector_show_in_provider_view = 2131296571;

    public static final int inspector_thumbnail = 2131296572;

    public static final int invisible = 2131296573;

    public static final int inward = 2131296574;

    public static final int is_pooling_container_tag = 2131296575;

    public static final int italic = 2131296576;

    public static final int item_position_tag = 2131296577;

    public static final int item_root = 2131296578;

    public static final int item_touch_helper_previous_elevation = 2131296579;

    public static final int jumpToEnd = 2131296580;

    public static final int jumpToStart = 2131296581;

    public static final int label = 2131296582;

    public static final int labeled = 2131296583;

    public static final int layout = 2131296584;

    public static final int layout_id_tag = 2131296585;

    public static final int left = 2131296586;

    public static final int leftToRight = 2131296587;

    public static final int legacy = 2131296588;

    /**
     * line1 to line3 are consecutive at 2131296589 to 2131296591. Here string and numeric order
     * agree only because every suffix is a single digit; a line10 would sort between line1 and
     * line2.
     */
    public static final int line1 = 2131296589;

    public static final int line2 = 2131296590;

    public static final int line3 = 2131296591;

    public static final int linear = 2131296592;

    public static final int list = 2131296593;

    public static final int listMode = 2131296594;

    public static final int list_item = 2131296595;

    /**
     * m3_side_sheet (2131296596) precedes marquee (2131296597) because '3' (51) has a lower code
     * than any letter, so a digit after the first character always sorts ahead.
     */
    public static final int m3_side_sheet = 2131296596;

    public static final int marquee = 2131296597;

    public static final int masked = 2131296598;

    public static final int match_constraint = 2131296599;

    public static final int match_parent = 2131296600;

    public static final int material_clock_display = 2131296601;

    public static final int material_clock_display_and_toggle = 2131296602;

    public static final int material_clock_face = 2131296603;

    public static final int material_clock_hand = 2131296604;

    public static final int material_clock_level = 2131296605;

    public static final int material_clock_period_am_button = 2131296606;

    public static final int material_clock_period_pm_button = 2131296607;

    public static final int material_clock_period_toggle = 2131296608;

    public static final int material_hour_text_input = 2131296609;

    public static final int material_hour_tv = 2131296610;

    public static final int material_label = 2131296611;

    public static final int material_minute_text_input = 2131296612;

    public static final int material_minute_tv = 2131296613;

    public static final int material_textinput_timepicker = 2131296614;

    public static final int material_timepicker_cancel_button = 2131296615;

    public static final int material_timepicker_container = 2131296616;

    public static final int material_timepicker_mode_button = 2131296617;

    public static final int material_timepicker_ok_button = 2131296618;

    public static final int material_timepicker_view = 2131296619;

    public static final int material_value_index = 2131296620;

    public static final int matrix = 2131296621;

    public static final int media_actions = 2131296622;

    public static final int media_controller_compat_view_tag = 2131296623;

    /**
     * The four menu_ names ending in _group take 2131296624 to 2131296627, ordered by the word
     * between the prefix and the suffix: clipboard, extras, modifier, open.
     */
    public static final int menu_clipboard_group = 2131296624;

    public static final int menu_extras_group = 2131296625;

    public static final int menu_modifier_group = 2131296626;

    public static final int menu_open_group = 2131296627;

    public static final int message = 2131296628;

    public static final int message_container = 2131296629;

    public static final int message_icon = 2131296630;

    public static final int message_subtitle = 2131296631;

    public static final int message_textview = 2131296632;

    public static final int message_title = 2131296633;

    public static final int metadata = 2131296634;

    public static final int middle = 2131296635;

    public static final int mini = 2131296636;

    public static final int month_grid = 2131296637;

    public static final int month_navigation_bar = 2131296638;

    public static final int month_navigation_fragment_toggle = 2131296639;

    public static final int month_navigation_next = 2131296640;

    public static final int month_navigation_previous = 2131296641;

    public static final int month_title = 2131296642;

    public static final int motion_base = 2131296643;

    public static final int mtrl_anchor_parent = 2131296644;

    public static final int mtrl_calendar_day_selector_frame = 2131296645;

    public static final int mtrl_calendar_days_of_week = 2131296646;

    public static final int mtrl_calendar_frame = 2131296647;

    public static final int mtrl_calendar_main_pane = 2131296648;

    public static final int mtrl_calendar_months = 2131296649;

    public static final int mtrl_calendar_selection_frame = 2131296650;

    public static final int mtrl_calendar_text_input_frame = 2131296651;

    public static final int mtrl_calendar_year_selector_frame = 2131296652;

    public static final int mtrl_card_checked_layer_id = 2131296653;

    public static final int mtrl_child_content_container = 2131296654;

    public static final int mtrl_internal_children_alpha_tag = 2131296655;

    public static final int mtrl_motion_snapshot_view = 2131296656;

    public static final int mtrl_picker_fullscreen = 2131296657;

    public static final int mtrl_picker_header = 2131296658;

    public static final int mtrl_picker_header_selection_text = 2131296659;

    public static final int mtrl_picker_header_title_and_selection = 2131296660;

    public static final int mtrl_picker_header_toggle = 2131296661;

    public static final int mtrl_picker_text_input_date = 2131296662;

    public static final int mtrl_picker_text_input_range_end = 2131296663;

    public static final int mtrl_picker_text_input_range_start = 2131296664;

    public static final int mtrl_picker_title_text = 2131296665;

    public static final int mtrl_view_tag_bottom_padding = 2131296666;

    public static final int multiply = 2131296667;

    public static final int nameplate = 2131296668;

    public static final int navigation_bar_item_active_indicator_view = 2131296669;

    public static final int navigation_bar_item_icon_container = 2131296670;

    public static final int navigation_bar_item_icon_view = 2131296671;

    public static final int navigation_bar_item_labels_group = 2131296672;

    public static final int navigation_bar_item_large_label_view = 2131296673;

    public static final int navigation_bar_item_small_label_view = 2131296674;

    public static final int navigation_header_container = 2131296675;

    /**
     * never (2131296676) comes before neverCompleteToEnd and neverCompleteToStart by the prefix
     * rule, and the last two are ordered by 'E' before 'S'.
     */
    public static final int never = 2131296676;

    public static final int neverCompleteToEnd = 2131296677;

    public static final int neverCompleteToStart = 2131296678;

    public static final int noScroll = 2131296679;

    public static final int noState = 2131296680;

    public static final int none = 2131296681;

    public static final int normal = 2131296682;

    public static final int north = 2131296683;

    public static final int notification_background = 2131296684;

    public static final int notification_main_column = 2131296685;

    public static final int notification_main_column_container = 2131296686;

    /**
     * off (2131296687) precedes on (2131296688) because 'f' (102) is below 'n' (110). The values
     * of these two otherwise opposite-sounding names differ by exactly one.
     */
    public static final int off = 2131296687;

    public static final int on = 2131296688;

    public static final int onInterceptTouchReturnSwipe = 2131296689;

    public static final int open_search_bar_text_view = 2131296690;

    public static final int open_search_view_background = 2131296691;

    public static final int open_search_view_clear_button = 2131296692;

    public static final int open_search_view_content_container = 2131296693;

    public static final int open_search_view_divider = 2131296694;

    public static final int open_search_view_dummy_toolbar = 2131296695;

    public static final int open_search_view_edit_text = 2131296696;

    public static final int open_search_view_header_container = 2131296697;

    public static final int open_search_view_root = 2131296698;

    public static final int open_search_view_scrim = 2131296699;

    public static final int open_search_view_search_prefix = 2131296700;

    public static final int open_search_view_status_bar_spacer = 2131296701;

    public static final int open_search_view_toolbar = 2131296702;

    public static final int open_search_view_toolbar_container = 2131296703;

    /**
     * The twelve option_menu_ names span 2131296704 to 2131296715. Paired names such as add_column
     * and remove_column are not adjacent, so nothing can be computed from one of them to reach its
     * counterpart.
     */
    public static final int option_menu_add_column = 2131296704;

    public static final int option_menu_create_dir = 2131296705;

    public static final int option_menu_debug = 2131296706;

    public static final int option_menu_inspect = 2131296707;

    public static final int option_menu_launcher = 2131296708;

    public static final int option_menu_new_window = 2131296709;

    public static final int option_menu_remove_column = 2131296710;

    public static final int option_menu_search = 2131296711;

    public static final int option_menu_select_all = 2131296712;

    public static final int option_menu_settings = 2131296713;

    public static final int option_menu_show_hidden_files = 2131296714;

    public static final int option_menu_sort = 2131296715;

    public static final int outline = 2131296716;

    public static final int outward = 2131296717;

    public static final int overshoot = 2131296718;

    public static final int packed = 2131296719;

    public static final int parallax = 2131296720;

    public static final int parent = 2131296721;

    public static final int parentPanel = 2131296722;

    public static final int parentRelative = 2131296723;

    public static final int parent_matrix = 2131296724;

    public static final int password_toggle = 2131296725;

    public static final int path = 2131296726;

    public static final int pathRelative = 2131296727;

    public static final int peekHeight = 2131296728;

    public static final int percent = 2131296729;

    public static final int pick_button_overlay = 2131296730;

    public static final int pin = 2131296731;

    public static final int pooling_container_listener_holder_tag = 2131296732;

    public static final int position = 2131296733;

    public static final int postLayout = 2131296734;

    public static final int pressed = 2131296735;

    public static final int preview_icon = 2131296736;

    public static final int progress_circular = 2131296737;

    public static final int progress_horizontal = 2131296738;

    public static final int progressbar = 2131296739;

    public static final int radio = 2131296740;

    public static final int ratio = 2131296741;

    public static final int rectangles = 2131296742;

    public static final int refresh_layout = 2131296743;

    public static final int report_drawn = 2131296744;

    public static final int reverseSawtooth = 2131296745;

    public static final int right = 2131296746;

    public static final int rightToLeft = 2131296747;

    public static final int right_icon = 2131296748;

    public static final int right_side = 2131296749;

    /**
     * The four root_menu_ names take 2131296750 to 2131296753. roots_list follows at 2131296754
     * because, after "root", '_' (95) sorts before 's' (115).
     */
    public static final int root_menu_eject_root = 2131296750;

    public static final int root_menu_open_in_new_window = 2131296751;

    public static final int root_menu_paste_into_folder = 2131296752;

    public static final int root_menu_settings = 2131296753;

    public static final int roots_list = 2131296754;

    public static final int roots_toolbar = 2131296755;

    public static final int rounded = 2131296756;

    public static final int row_index_key = 2131296757;

    public static final int save_non_transition_alpha = 2131296758;

    public static final int save_overlay_view = 2131296759;

    public static final int sawtooth = 2131296760;

    public static final int scale = 2131296761;

    public static final int screen = 2131296762;

    public static final int scroll = 2131296763;

    public static final int scrollIndicatorDown = 2131296764;

    public static final int scrollIndicatorUp = 2131296765;

    public static final int scrollView = 2131296766;

    public static final int scrollable = 2131296767;

    public static final int search_badge = 2131296768;

    public static final int search_bar = 2131296769;

    public static final int search_button = 2131296770;

    public static final int search_chip_group = 2131296771;

    public static final int search_close_btn = 2131296772;

    public static final int search_edit_frame = 2131296773;

    public static final int search_go_btn = 2131296774;

    public static final int search_mag_icon = 2131296775;

    public static final int search_plate = 2131296776;

    public static final int search_src_text = 2131296777;

    public static final int search_voice_btn = 2131296778;

    public static final int searchbar_title = 2131296779;

    public static final int select_dialog_listview = 2131296780;

    public static final int selected = 2131296781;

    public static final int selection_type = 2131296782;

    public static final int selector = 2131296783;

    public static final int sharedValueSet = 2131296784;

    public static final int sharedValueUnset = 2131296785;

    public static final int shortcut = 2131296786;

    public static final int showCustom = 2131296787;

    public static final int showHome = 2131296788;

    public static final int showTitle = 2131296789;

    public static final int sin = 2131296790;

    public static final int size = 2131296791;

    public static final int skipCollapsed = 2131296792;

    public static final int skipped = 2131296793;

    public static final int slide = 2131296794;

    public static final int snackbar_action = 2131296795;

    public static final int snackbar_text = 2131296796;

    public static final int snap = 2131296797;

    public static final int snapMargins = 2131296798;

    /**
     * sort_arrow (2131296799) precedes sorting_dialog_list (2131296800) because at the fifth
     * character '_' (95) is below 'i' (105).
     */
    public static final int sort_arrow = 2131296799;

    public static final int sorting_dialog_list = 2131296800;

    public static final int south = 2131296801;

    public static final int spacer = 2131296802;

    public static final int special_effects_controller_view_tag = 2131296803;

    public static final int spline = 2131296804;

    public static final int split_action_bar = 2131296805;

    public static final int spread = 2131296806;

    public static final int spread_inside = 2131296807;

    public static final int spring = 2131296808;

    public static final int square = 2131296809;

    public static final int src_atop = 2131296810;

    public static final int src_in = 2131296811;

    public static final int src_over = 2131296812;

    public static final int standard = 2131296813;

    public static final int start = 2131296814;

    public static final int startHorizontal = 2131296815;

    public static final int startToEnd = 2131296816;

    public static final int startVertical = 2131296817;

    public static final int staticLayout = 2131296818;

    public static final int staticPostLayout = 2131296819;

    public static final int status_bar_latest_event_content = 2131296820;

    public static final int stop = 2131296821;

    public static final int stretch = 2131296822;

    public static final int sub_menu = 2131296823;

    public static final int sub_menu_grid = 2131296824;

    public static final int sub_menu_list = 2131296825;

    public static final int submenuarrow = 2131296826;

    public static final int submit_area = 2131296827;

    public static final int summary = 2131296828;

    public static final int supportScrollUp = 2131296829;

    public static final int tabMode = 2131296830;

    public static final int tab_separator = 2131296831;

    public static final int table_header = 2131296832;

    public static final int table_row_key = 2131296833;

    public static final int table_row_value = 2131296834;

    public static final int tabs = 2131296835;

    public static final int tabs_container = 2131296836;

    /**
     * The thirteen tag_ names run from 2131296837 to 2131296849. A name added with this prefix
     * that sorts after the last of them would still shift everything from text onward.
     */
    public static final int tag_accessibility_actions = 2131296837;

    public static final int tag_accessibility_clickable_spans = 2131296838;

    public static final int tag_accessibility_heading = 2131296839;

    public static final int tag_accessibility_pane_title = 2131296840;

    public static final int tag_on_apply_window_listener = 2131296841;

    public static final int tag_on_receive_content_listener = 2131296842;

    public static final int tag_on_receive_content_mime_types = 2131296843;

    public static final int tag_screen_reader_focusable = 2131296844;

    public static final int tag_state_description = 2131296845;

    public static final int tag_transition_group = 2131296846;

    public static final int tag_unhandled_key_event_manager = 2131296847;

    public static final int tag_unhandled_key_listeners = 2131296848;

    public static final int tag_window_insets_animation_callback = 2131296849;

    /**
     * text is 2131296850 and text2 is 2131296851. The variants after them follow the character
     * codes: '2' (50) < 'E' (69) < 'S' (83) < 'T' (84) < '_' (95) < 'i' (105).
     */
    public static final int text = 2131296850;

    public static final int text2 = 2131296851;

    public static final int textEnd = 2131296852;

    public static final int textSpacerNoButtons = 2131296853;

    public static final int textSpacerNoTitle = 2131296854;

    public static final int textStart = 2131296855;

    public static final int textTop = 2131296856;

    /**
     * text_input_end_icon (2131296857) follows textTop (2131296856), because every camelCase
     * continuation of "text" sorts before the underscore continuation.
     */
    public static final int text_input_end_icon = 2131296857;

    public static final int text_input_error_icon = 2131296858;

    public static final int text_input_start_icon = 2131296859;

    /**
     * textinput_counter (2131296860) comes after text_input_start_icon (2131296859). At the fifth
     * character '_' (95) is lower than 'i' (105), so all text_input_ names precede all textinput_
     * names.
     */
    public static final int textinput_counter = 2131296860;

    public static final int textinput_error = 2131296861;

    public static final int textinput_helper_text = 2131296862;

    public static final int textinput_placeholder = 2131296863;

    public static final int textinput_prefix_text = 2131296864;

    public static final int textinput_suffix_text = 2131296865;

    public static final int thumbnail = 2131296866;

    public static final int time = 2131296867;

    /**
     * title (2131296868), titleDividerNoCustom (2131296869) and title_template (2131296870) follow
     * the same pattern: prefix, then uppercase continuation, then underscore continuation.
     */
    public static final int title = 2131296868;

    public static final int titleDividerNoCustom = 2131296869;

    public static final int title_template = 2131296870;

    public static final int toggle = 2131296871;

    public static final int toolbar = 2131296872;

    public static final int top = 2131296873;

    public static final int topPanel = 2131296874;

    public static final int touch_outside = 2131296875;

    /**
     * transitionToEnd and transitionToStart (2131296876, 2131296877) precede the eight transition_
     * names, which run from 2131296878 to 2131296885.
     */
    public static final int transitionToEnd = 2131296876;

    public static final int transitionToStart = 2131296877;

    public static final int transition_clip = 2131296878;

    public static final int transition_current_scene = 2131296879;

    public static final int transition_image_transform = 2131296880;

    public static final int transition_layout_save = 2131296881;

    public static final int transition_pause_alpha = 2131296882;

    public static final int transition_position = 2131296883;

    public static final int transition_scene_layoutid_cache = 2131296884;

    public static final int transition_transform = 2131296885;

    public static final int triangle = 2131296886;

    public static final int unchecked = 2131296887;

    public static final int uniform = 2131296888;

    public static final int unlabeled = 2131296889;

    public static final int up = 2131296890;

    public static final int useLogo = 2131296891;

    public static final int vertical = 2131296892;

    public static final int vertical_divider = 2131296893;

    public static final int vertical_only = 2131296894;

    public static final int view_offset_helper = 2131296895;

    public static final int view_transition = 2131296896;

    /**
     * The four view_tree_ names are consecutive from 2131296897 to 2131296900, ordered by the
     * first differing letter of the word after the prefix.
     */
    public static final int view_tree_lifecycle_owner = 2131296897;

    public static final int view_tree_on_back_pressed_dispatcher_owner = 2131296898;

    public static final int view_tree_saved_state_registry_owner = 2131296899;

    public static final int view_tree_view_model_store_owner = 2131296900;

    public static final int visible = 2131296901;

    public static final int visible_removing_fragment_view_tag = 2131296902;

    public static final int west = 2131296903;

    public static final int withText = 2131296904;

    public static final int with_icon = 2131296905;

    public static final int withinBounds = 2131296906;

    /**
     * wrap, wrap_content and wrap_content_constrained take 2131296907 to 2131296909, each name a
     * prefix of the next, so they sort in order of length.
     */
    public static final int wrap = 2131296907;

    public static final int wrap_content = 2131296908;

    public static final int wrap_content_constrained = 2131296909;

    /**
     * x_left is at position 654, so its value is 2131296256 + 654 = 2131296910.
     */
    public static final int x_left = 2131296910;

    /**
     * The last constant, at position 655, so there are 656 names in all, and in hexadecimal this
     * value is 0x7F09028F. Every value is below Integer.MAX_VALUE (2147483647) and the values rise
     * strictly, so all are positive and no two names share a number. That lets any set of them
     * serve together as switch case labels without a duplicate-label compile error.
     */
    public static final int x_right = 2131296911;
}
