/*
 * Maps each string resource name used by the app to the integer ID that Android's resource lookup
 * expects, such as Resources.getString or Context.getString. Each field is a public static final
 * int set from a literal, so it is a compile-time constant: javac copies the number into every
 * class that reads it instead of loading it from here at run time. The constants only work if the
 * numbers match the resource table packaged with the same build. The class holds 408 such fields
 * in two ascending runs that interleave in numeric order, and it has no methods or state.
 */
package com.android.documentsui;

/**
 * The class is abstract and has no constructor or methods, so nothing creates an instance; callers
 * only read its static fields, for example R$string.undo. Because the values are inlined into
 * callers, editing a number here and rebuilding only this file leaves older callers with the old
 * number. Their lookup then finds a different string, or the platform throws
 * Resources.NotFoundException if no entry has that ID. Keep every value equal to the ID the
 * resource table gives that name.
 */
public abstract class R$string {
    public static final int a11y_work = 2131886080;
    public static final int abc_action_bar_home_description = 2131886081;
    public static final int abc_action_bar_up_description = 2131886082;
    public static final int abc_action_menu_overflow_description = 2131886083;
    public static final int abc_action_mode_done = 2131886084;
    public static final int abc_activity_chooser_view_see_all = 2131886085;
    public static final int abc_activitychooserview_choose_application = 2131886086;
    public static final int abc_capital_off = 2131886087;
    public static final int abc_capital_on = 2131886088;
    public static final int abc_menu_alt_shortcut_label = 2131886089;
    public static final int abc_menu_ctrl_shortcut_label = 2131886090;
    public static final int abc_menu_delete_shortcut_label = 2131886091;
    public static final int abc_menu_enter_shortcut_label = 2131886092;
    public static final int abc_menu_function_shortcut_label = 2131886093;
    public static final int abc_menu_meta_shortcut_label = 2131886094;
    public static final int abc_menu_shift_shortcut_label = 2131886095;
    public static final int abc_menu_space_shortcut_label = 2131886096;
    public static final int abc_menu_sym_shortcut_label = 2131886097;
    public static final int abc_prepend_shortcut_label = 2131886098;
    public static final int abc_search_hint = 2131886099;
    public static final int abc_searchview_description_clear = 2131886100;
    public static final int abc_searchview_description_query = 2131886101;
    public static final int abc_searchview_description_search = 2131886102;
    public static final int abc_searchview_description_submit = 2131886103;
    public static final int abc_searchview_description_voice = 2131886104;
    public static final int abc_shareactionprovider_share_with = 2131886105;
    public static final int abc_shareactionprovider_share_with_application = 2131886106;
    public static final int abc_toolbar_collapse_description = 2131886107;
    /**
     * The numbering jumps here from 2131886107 to 2131886113. The fields with 2131886108,
     * 2131886109, 2131886111 and 2131886112 (add_folder_name_error, allow, anonymous_application,
     * app_label) are declared in the second run below. So a field's position in this file says
     * nothing about its value, and neither run alone is contiguous.
     */
    public static final int appbar_scrolling_view_behavior = 2131886113;
    public static final int apps_row_title = 2131886114;
    public static final int bottom_sheet_behavior = 2131886117;
    public static final int bottomsheet_action_collapse = 2131886118;
    public static final int bottomsheet_action_expand = 2131886119;
    public static final int bottomsheet_action_expand_halfway = 2131886120;
    public static final int bottomsheet_drag_handle_clicked = 2131886121;
    public static final int bottomsheet_drag_handle_content_description = 2131886122;
    /**
     * The four button_ IDs in this run are 2131886123, 2131886127, 2131886130 and 2131886131. The
     * values between them belong to button_clear, button_compress, button_copy, button_extract and
     * button_move in the second run. Taken together, the button_ names fill 2131886123 to
     * 2131886132 in alphabetical order: back, clear, compress, copy, dismiss, extract, move,
     * retry, select, show_provider.
     */
    public static final int button_back = 2131886123;
    public static final int button_dismiss = 2131886127;
    public static final int button_retry = 2131886130;
    public static final int button_select = 2131886131;
    public static final int call_notification_answer_action = 2131886133;
    public static final int call_notification_answer_video_action = 2131886134;
    public static final int call_notification_decline_action = 2131886135;
    public static final int call_notification_hang_up_action = 2131886136;
    public static final int call_notification_incoming_text = 2131886137;
    public static final int call_notification_ongoing_text = 2131886138;
    public static final int call_notification_screening_text = 2131886139;
    public static final int character_counter_content_description = 2131886153;
    public static final int character_counter_overflowed_content_description = 2131886154;
    public static final int character_counter_pattern = 2131886155;
    public static final int clear_text_end_icon_content_description = 2131886162;
    /**
     * These four config_ names hold string resources, and code reads them through the same ID
     * lookup as display text. Their values 2131886166 to 2131886169 follow compress_preparing
     * (2131886165) and come before continue_in_background (2131886170), both in the second run.
     * The order of the values follows the names alphabetically across both runs.
     */
    public static final int config_fontFamily = 2131886166;
    public static final int config_fontFamilyMedium = 2131886167;
    public static final int config_headerFontFamily = 2131886168;
    public static final int config_headerFontFamilyMedium = 2131886169;
    /**
     * deny has 2131886208, while its counterpart allow sits in the second run at 2131886109. The
     * two are not adjacent because the IDs follow alphabetical order of the names, not meaning.
     * Code that pairs them must name both fields and cannot derive one from the other by adding an
     * offset.
     */
    public static final int deny = 2131886208;
    public static final int downloads_label = 2131886212;
    public static final int error_a11y_label = 2131886217;
    public static final int error_icon_content_description = 2131886218;
    public static final int exposed_dropdown_menu_content_description = 2131886219;
    public static final int fab_transformation_scrim_behavior = 2131886222;
    public static final int fab_transformation_sheet_behavior = 2131886223;
    public static final int handler_app_not_selected = 2131886230;
    public static final int handler_app_unknown = 2131886231;
    public static final int hide_bottom_view_on_scroll_behavior = 2131886232;
    public static final int icon_content_description = 2131886233;
    public static final int images_shortcut_label = 2131886234;
    public static final int inspector_metadata_section = 2131886240;
    public static final int inspector_title = 2131886241;
    public static final int item_view_role_description = 2131886242;
    /**
     * The m3_ entries are contiguous, from 2131886245 to 2131886260, which is offsets 165 to 180.
     * Each motion_easing name holds a string that code reads by ID like any other entry, so its
     * content lives in the resource table, not here.
     */
    public static final int m3_exceed_max_badge_text_suffix = 2131886245;
    public static final int m3_ref_typeface_brand_medium = 2131886246;
    public static final int m3_ref_typeface_brand_regular = 2131886247;
    public static final int m3_ref_typeface_plain_medium = 2131886248;
    public static final int m3_ref_typeface_plain_regular = 2131886249;
    public static final int m3_sys_motion_easing_emphasized = 2131886250;
    public static final int m3_sys_motion_easing_emphasized_accelerate = 2131886251;
    public static final int m3_sys_motion_easing_emphasized_decelerate = 2131886252;
    public static final int m3_sys_motion_easing_emphasized_path_data = 2131886253;
    public static final int m3_sys_motion_easing_legacy = 2131886254;
    public static final int m3_sys_motion_easing_legacy_accelerate = 2131886255;
    public static final int m3_sys_motion_easing_legacy_decelerate = 2131886256;
    public static final int m3_sys_motion_easing_linear = 2131886257;
    public static final int m3_sys_motion_easing_standard = 2131886258;
    public static final int m3_sys_motion_easing_standard_accelerate = 2131886259;
    public static final int m3_sys_motion_easing_standard_decelerate = 2131886260;
    public static final int material_clock_display_divider = 2131886261;
    public static final int material_clock_toggle_content_description = 2131886262;
    public static final int material_hour_24h_suffix = 2131886263;
    public static final int material_hour_selection = 2131886264;
    public static final int material_hour_suffix = 2131886265;
    public static final int material_minute_selection = 2131886266;
    public static final int material_minute_suffix = 2131886267;
    public static final int material_motion_easing_accelerated = 2131886268;
    public static final int material_motion_easing_decelerated = 2131886269;
    public static final int material_motion_easing_emphasized = 2131886270;
    public static final int material_motion_easing_linear = 2131886271;
    public static final int material_motion_easing_standard = 2131886272;
    public static final int material_slider_range_end = 2131886273;
    public static final int material_slider_range_start = 2131886274;
    public static final int material_slider_value = 2131886275;
    public static final int material_timepicker_am = 2131886276;
    public static final int material_timepicker_clock_mode_description = 2131886277;
    public static final int material_timepicker_hour = 2131886278;
    public static final int material_timepicker_minute = 2131886279;
    public static final int material_timepicker_pm = 2131886280;
    public static final int material_timepicker_select_time = 2131886281;
    public static final int material_timepicker_text_input_mode_description = 2131886282;
    /**
     * menu_advanced_hide and menu_advanced_show take 2131886283 and 2131886284. menu_delete then
     * jumps to 2131886290, because menu_compress, menu_copy, menu_copy_to_clipboard,
     * menu_create_dir and menu_cut_to_clipboard hold 2131886285 to 2131886289 in the second run.
     * The menu_ family as a whole spans 2131886283 to 2131886314 across both runs.
     */
    public static final int menu_advanced_hide = 2131886283;
    public static final int menu_advanced_show = 2131886284;
    public static final int menu_delete = 2131886290;
    public static final int menu_deselect_all = 2131886291;
    public static final int menu_grid = 2131886294;
    public static final int menu_inspect = 2131886296;
    public static final int menu_list = 2131886297;
    public static final int menu_open = 2131886300;
    public static final int menu_open_in_new_window = 2131886301;
    public static final int menu_open_with = 2131886302;
    public static final int menu_paste_into_folder = 2131886304;
    public static final int menu_save = 2131886306;
    public static final int menu_search = 2131886307;
    public static final int menu_settings = 2131886310;
    public static final int menu_share = 2131886311;
    public static final int menu_sort = 2131886313;
    public static final int mtrl_badge_numberless_content_description = 2131886338;
    public static final int mtrl_checkbox_button_icon_path_checked = 2131886339;
    public static final int mtrl_checkbox_button_icon_path_group_name = 2131886340;
    public static final int mtrl_checkbox_button_icon_path_indeterminate = 2131886341;
    public static final int mtrl_checkbox_button_icon_path_name = 2131886342;
    public static final int mtrl_checkbox_button_path_checked = 2131886343;
    public static final int mtrl_checkbox_button_path_group_name = 2131886344;
    public static final int mtrl_checkbox_button_path_name = 2131886345;
    public static final int mtrl_checkbox_button_path_unchecked = 2131886346;
    public static final int mtrl_checkbox_state_description_checked = 2131886347;
    public static final int mtrl_checkbox_state_description_indeterminate = 2131886348;
    public static final int mtrl_checkbox_state_description_unchecked = 2131886349;
    public static final int mtrl_chip_close_icon_content_description = 2131886350;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131886351;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131886352;
    public static final int mtrl_picker_a11y_next_month = 2131886353;
    public static final int mtrl_picker_a11y_prev_month = 2131886354;
    public static final int mtrl_picker_announce_current_range_selection = 2131886355;
    public static final int mtrl_picker_announce_current_selection = 2131886356;
    public static final int mtrl_picker_announce_current_selection_none = 2131886357;
    public static final int mtrl_picker_cancel = 2131886358;
    public static final int mtrl_picker_confirm = 2131886359;
    public static final int mtrl_picker_date_header_selected = 2131886360;
    public static final int mtrl_picker_date_header_title = 2131886361;
    public static final int mtrl_picker_date_header_unselected = 2131886362;
    public static final int mtrl_picker_day_of_week_column_header = 2131886363;
    public static final int mtrl_picker_end_date_description = 2131886364;
    public static final int mtrl_picker_invalid_format = 2131886365;
    public static final int mtrl_picker_invalid_format_example = 2131886366;
    public static final int mtrl_picker_invalid_format_use = 2131886367;
    public static final int mtrl_picker_invalid_range = 2131886368;
    public static final int mtrl_picker_navigate_to_current_year_description = 2131886369;
    public static final int mtrl_picker_navigate_to_year_description = 2131886370;
    public static final int mtrl_picker_out_of_range = 2131886371;
    public static final int mtrl_picker_range_header_only_end_selected = 2131886372;
    public static final int mtrl_picker_range_header_only_start_selected = 2131886373;
    public static final int mtrl_picker_range_header_selected = 2131886374;
    public static final int mtrl_picker_range_header_title = 2131886375;
    public static final int mtrl_picker_range_header_unselected = 2131886376;
    public static final int mtrl_picker_save = 2131886377;
    public static final int mtrl_picker_start_date_description = 2131886378;
    public static final int mtrl_picker_text_input_date_hint = 2131886379;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131886380;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131886381;
    public static final int mtrl_picker_text_input_day_abbr = 2131886382;
    public static final int mtrl_picker_text_input_month_abbr = 2131886383;
    public static final int mtrl_picker_text_input_year_abbr = 2131886384;
    public static final int mtrl_picker_today_description = 2131886385;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131886386;
    public static final int mtrl_picker_toggle_to_day_selection = 2131886387;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131886388;
    public static final int mtrl_picker_toggle_to_year_selection = 2131886389;
    public static final int mtrl_switch_thumb_group_name = 2131886390;
    public static final int mtrl_switch_thumb_path_checked = 2131886391;
    public static final int mtrl_switch_thumb_path_morphing = 2131886392;
    public static final int mtrl_switch_thumb_path_name = 2131886393;
    public static final int mtrl_switch_thumb_path_pressed = 2131886394;
    public static final int mtrl_switch_thumb_path_unchecked = 2131886395;
    public static final int mtrl_switch_track_decoration_path = 2131886396;
    public static final int mtrl_switch_track_path = 2131886397;
    public static final int mtrl_timepicker_cancel = 2131886398;
    public static final int mtrl_timepicker_confirm = 2131886399;
    /**
     * not_sorted jumps to 2131886403 from mtrl_timepicker_confirm at 2131886399. The values
     * 2131886400 to 2131886402 belong to name_conflict, new_archive_file_name and no_results,
     * declared near the middle of the second run.
     */
    public static final int not_sorted = 2131886403;
    public static final int notification_touch_for_details = 2131886405;
    public static final int open_external_dialog_request = 2131886407;
    public static final int open_external_dialog_request_primary_volume = 2131886408;
    public static final int open_external_dialog_root_request = 2131886409;
    public static final int password_toggle_content_description = 2131886414;
    public static final int path_password_eye = 2131886415;
    public static final int path_password_eye_mask_strike_through = 2131886416;
    public static final int path_password_eye_mask_visible = 2131886417;
    public static final int path_password_strike_through = 2131886418;
    /**
     * The four root_type_ IDs run from 2131886446 to 2131886449. root_recent, the name just before
     * them alphabetically, holds 2131886445 in the second run, and save_error (2131886450) fills
     * the slot before scrolling_behavior (2131886451).
     */
    public static final int root_type_apps = 2131886446;
    public static final int root_type_device = 2131886447;
    public static final int root_type_service = 2131886448;
    public static final int root_type_shortcut = 2131886449;
    public static final int scrolling_behavior = 2131886451;
    public static final int search_bar_hint = 2131886452;
    public static final int search_menu_title = 2131886453;
    public static final int searchbar_scrolling_view_behavior = 2131886454;
    public static final int searchview_clear_text_content_description = 2131886455;
    public static final int searchview_navigation_content_description = 2131886456;
    public static final int side_sheet_accessibility_pane_title = 2131886458;
    public static final int side_sheet_behavior = 2131886459;
    /**
     * sort_dimension_button_title is 2131886461 and sort_dimension_dialog_title is 2131886465. The
     * three sort_dimension_date values 2131886462 to 2131886464 in the second run sit between
     * them, because "date" sorts after "button" and before "dialog".
     */
    public static final int sort_dimension_button_title = 2131886461;
    public static final int sort_dimension_dialog_title = 2131886465;
    public static final int status_bar_notification_info_overflow = 2131886478;
    public static final int toast_failed_delete = 2131886482;
    /**
     * undo is the last field of the first run and has 2131886487, offset 407 from the base. Only
     * work_tab, at the end of the second run, is higher. Adding a name to either run does not by
     * itself give it an ID; its value must match the packaged resource table.
     */
    public static final int undo = 2131886487;
    public static final int add_folder_name_error = 2131886108;
    public static final int allow = 2131886109;
    public static final int anonymous_application = 2131886111;
    public static final int app_label = 2131886112;
    public static final int archive_loading_failed = 2131886115;
    public static final int authentication_required = 2131886116;
    public static final int button_clear = 2131886124;
    public static final int button_compress = 2131886125;
    public static final int button_copy = 2131886126;
    public static final int button_extract = 2131886128;
    public static final int button_move = 2131886129;
    public static final int button_show_provider = 2131886132;
    public static final int cant_display_content = 2131886140;
    /**
     * The cant_save_ and cant_select_ entries come as message/title pairs with consecutive IDs,
     * message first, for example 2131886141 and 2131886142. Code that shows one of these errors
     * names both fields separately; nothing here links a message to its title except the shared
     * prefix.
     */
    public static final int cant_save_to_cross_profile_error_message = 2131886141;
    public static final int cant_save_to_cross_profile_error_title = 2131886142;
    public static final int cant_save_to_personal_error_message = 2131886143;
    public static final int cant_save_to_personal_error_title = 2131886144;
    public static final int cant_save_to_work_error_message = 2131886145;
    public static final int cant_save_to_work_error_title = 2131886146;
    public static final int cant_select_cross_profile_files_error_message = 2131886147;
    public static final int cant_select_cross_profile_files_error_title = 2131886148;
    public static final int cant_select_personal_files_error_message = 2131886149;
    public static final int cant_select_personal_files_error_title = 2131886150;
    public static final int cant_select_work_files_error_message = 2131886151;
    public static final int cant_select_work_files_error_title = 2131886152;
    public static final int chip_title_audio = 2131886156;
    public static final int chip_title_documents = 2131886157;
    public static final int chip_title_from_this_week = 2131886158;
    public static final int chip_title_images = 2131886159;
    public static final int chip_title_large_files = 2131886160;
    public static final int chip_title_videos = 2131886161;
    public static final int close = 2131886163;
    public static final int compress_notification_title = 2131886164;
    public static final int compress_preparing = 2131886165;
    public static final int continue_in_background = 2131886170;
    public static final int copy_notification_title = 2131886171;
    public static final int copy_preparing = 2131886172;
    public static final int copy_remaining = 2131886173;
    public static final int create_error = 2131886174;
    public static final int create_new_folder_button = 2131886175;
    public static final int cross_profile_action_not_allowed_message = 2131886176;
    public static final int cross_profile_action_not_allowed_title = 2131886177;
    /**
     * datetime_format_12 (2131886178) and datetime_format_24 (2131886179) are two separate string
     * resources. Whatever picks between them works with two distinct IDs, not one ID with a
     * parameter.
     */
    public static final int datetime_format_12 = 2131886178;
    public static final int datetime_format_24 = 2131886179;
    public static final int debug_content_uri = 2131886180;
    public static final int debug_document_id = 2131886181;
    public static final int debug_is_archive = 2131886182;
    public static final int debug_is_blocked_from_tree = 2131886183;
    public static final int debug_is_container = 2131886184;
    public static final int debug_is_partial = 2131886185;
    public static final int debug_is_virtual = 2131886186;
    public static final int debug_raw_mimetype = 2131886187;
    public static final int debug_raw_size = 2131886188;
    public static final int debug_stream_types = 2131886189;
    public static final int debug_supports_create = 2131886190;
    public static final int debug_supports_delete = 2131886191;
    public static final int debug_supports_metadata = 2131886192;
    public static final int debug_supports_move = 2131886193;
    public static final int debug_supports_remove = 2131886194;
    public static final int debug_supports_rename = 2131886195;
    public static final int debug_supports_settings = 2131886196;
    public static final int debug_supports_thumbnail = 2131886197;
    public static final int debug_supports_weblink = 2131886198;
    public static final int debug_supports_write = 2131886199;
    public static final int debug_user_id = 2131886200;
    /**
     * default_root_uri, preferred_root_package and trusted_quick_viewer_package are string
     * resources like the rest. Code gets their content through the same ID lookup, so the text
     * lives in the resource table and can differ by resource configuration without any change
     * here.
     */
    public static final int default_root_uri = 2131886201;
    public static final int delete_filename_confirmation_message = 2131886202;
    public static final int delete_foldername_confirmation_message = 2131886203;
    public static final int delete_notification_title = 2131886204;
    public static final int delete_preparing = 2131886205;
    public static final int delete_progress = 2131886206;
    public static final int delete_search_history = 2131886207;
    public static final int directory_blocked_header_subtitle = 2131886209;
    public static final int directory_blocked_header_title = 2131886210;
    public static final int directory_items = 2131886211;
    public static final int drag_from_another_app = 2131886213;
    public static final int drawer_close = 2131886214;
    public static final int drawer_open = 2131886215;
    public static final int empty = 2131886216;
    public static final int extract_notification_title = 2131886220;
    public static final int extract_preparing = 2131886221;
    public static final int file_operation_error = 2131886224;
    public static final int file_operation_rejected = 2131886225;
    public static final int files_label = 2131886226;
    public static final int grid_mode_showing = 2131886227;
    public static final int handler_app_belongs_to = 2131886228;
    public static final int handler_app_file_opens_with = 2131886229;
    public static final int input_hint_new_folder = 2131886235;
    public static final int input_hint_rename = 2131886236;
    public static final int inspector_debug_metadata_section = 2131886237;
    public static final int inspector_debug_section = 2131886238;
    public static final int inspector_load_error = 2131886239;
    public static final int launcher_label = 2131886243;
    public static final int list_mode_showing = 2131886244;
    public static final int menu_compress = 2131886285;
    public static final int menu_copy = 2131886286;
    public static final int menu_copy_to_clipboard = 2131886287;
    public static final int menu_create_dir = 2131886288;
    public static final int menu_cut_to_clipboard = 2131886289;
    public static final int menu_eject_root = 2131886292;
    public static final int menu_extract = 2131886293;
    public static final int menu_hide_hidden_files = 2131886295;
    public static final int menu_move = 2131886298;
    public static final int menu_new_window = 2131886299;
    public static final int menu_paste_from_clipboard = 2131886303;
    public static final int menu_rename = 2131886305;
    public static final int menu_select = 2131886308;
    public static final int menu_select_all = 2131886309;
    public static final int menu_show_hidden_files = 2131886312;
    public static final int menu_view_in_owner = 2131886314;
    /**
     * Several metadata_ names have a _format twin with the next ID, for example metadata_aperture
     * at 2131886318 and metadata_aperture_format at 2131886319. The twin follows only because
     * "_format" sorts right after the bare name. metadata_focal_format (2131886330) comes before
     * metadata_focal_length (2131886331) for the same reason.
     */
    public static final int metadata_address = 2131886315;
    public static final int metadata_album = 2131886316;
    public static final int metadata_altitude = 2131886317;
    public static final int metadata_aperture = 2131886318;
    public static final int metadata_aperture_format = 2131886319;
    public static final int metadata_artist = 2131886320;
    public static final int metadata_camera = 2131886321;
    public static final int metadata_camera_format = 2131886322;
    public static final int metadata_composer = 2131886323;
    public static final int metadata_coordinates = 2131886324;
    public static final int metadata_coordinates_format = 2131886325;
    public static final int metadata_date_time = 2131886326;
    public static final int metadata_dimensions = 2131886327;
    public static final int metadata_dimensions_format = 2131886328;
    public static final int metadata_duration = 2131886329;
    public static final int metadata_focal_format = 2131886330;
    public static final int metadata_focal_length = 2131886331;
    public static final int metadata_iso_format = 2131886332;
    public static final int metadata_iso_speed_ratings = 2131886333;
    public static final int metadata_shutter_speed = 2131886334;
    public static final int missing_rename_error = 2131886335;
    public static final int move_notification_title = 2131886336;
    public static final int move_preparing = 2131886337;
    public static final int name_conflict = 2131886400;
    public static final int new_archive_file_name = 2131886401;
    public static final int no_results = 2131886402;
    public static final int notification_copy_files_converted_title = 2131886404;
    public static final int open_external_app = 2131886406;
    public static final int open_tree_button = 2131886410;
    public static final int open_tree_dialog_message = 2131886411;
    public static final int open_tree_dialog_title = 2131886412;
    public static final int overwrite_file_confirmation_message = 2131886413;
    public static final int personal_tab = 2131886419;
    public static final int preferred_root_package = 2131886420;
    public static final int preview_cross_profile_file = 2131886421;
    public static final int preview_file = 2131886422;
    public static final int preview_work_file = 2131886423;
    public static final int profile_quiet_mode_button = 2131886424;
    public static final int profile_quiet_mode_error_title = 2131886425;
    public static final int query_error = 2131886426;
    public static final int quiet_mode_button = 2131886427;
    public static final int quiet_mode_error_title = 2131886428;
    public static final int rename_error = 2131886429;
    /**
     * The root_info_header_ entries run from 2131886431 to 2131886444. The image_ variants sort
     * among the plain headers by name, so a header and its image_ counterpart are not a fixed
     * distance apart. For example, root_info_header_app is 2131886431 and
     * root_info_header_image_app is 2131886436.
     */
    public static final int root_available_bytes = 2131886430;
    public static final int root_info_header_app = 2131886431;
    public static final int root_info_header_app_with_summary = 2131886432;
    public static final int root_info_header_downloads = 2131886433;
    public static final int root_info_header_folder = 2131886434;
    public static final int root_info_header_global_search = 2131886435;
    public static final int root_info_header_image_app = 2131886436;
    public static final int root_info_header_image_app_with_summary = 2131886437;
    public static final int root_info_header_image_downloads = 2131886438;
    public static final int root_info_header_image_folder = 2131886439;
    public static final int root_info_header_image_global_search = 2131886440;
    public static final int root_info_header_image_recent = 2131886441;
    public static final int root_info_header_image_storage = 2131886442;
    public static final int root_info_header_recent = 2131886443;
    public static final int root_info_header_storage = 2131886444;
    public static final int root_recent = 2131886445;
    public static final int save_error = 2131886450;
    public static final int share_via = 2131886457;
    public static final int sign_in = 2131886460;
    /**
     * Each sort dimension has three IDs in order: the bare name, then _ascending, then
     * _descending. For example, date is 2131886462 to 2131886464 and name is 2131886469 to
     * 2131886471. file_type (2131886466 to 2131886468) is separated from date by
     * sort_dimension_dialog_title, which holds 2131886465 in the first run.
     */
    public static final int sort_dimension_date = 2131886462;
    public static final int sort_dimension_date_ascending = 2131886463;
    public static final int sort_dimension_date_descending = 2131886464;
    public static final int sort_dimension_file_type = 2131886466;
    public static final int sort_dimension_file_type_ascending = 2131886467;
    public static final int sort_dimension_file_type_descending = 2131886468;
    public static final int sort_dimension_name = 2131886469;
    public static final int sort_dimension_name_ascending = 2131886470;
    public static final int sort_dimension_name_descending = 2131886471;
    public static final int sort_dimension_size = 2131886472;
    public static final int sort_dimension_size_ascending = 2131886473;
    public static final int sort_dimension_size_descending = 2131886474;
    public static final int sort_dimension_summary = 2131886475;
    public static final int sort_direction_ascending = 2131886476;
    public static final int sort_direction_descending = 2131886477;
    public static final int title_open = 2131886479;
    public static final int title_save = 2131886480;
    public static final int toast_action_not_allowed = 2131886481;
    public static final int toast_no_application = 2131886483;
    public static final int toast_share_over_limit = 2131886484;
    public static final int toast_view_in_archives_unsupported = 2131886485;
    public static final int trusted_quick_viewer_package = 2131886486;
    /**
     * work_tab is the highest value in the class, 2131886488, offset 408 from a11y_work. Its
     * counterpart personal_tab is 2131886419, so the two tab labels are looked up by unrelated
     * IDs.
     */
    public static final int work_tab = 2131886488;
}
