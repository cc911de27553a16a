package org.chromium.arc.file_system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityOptions;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.chromium.arc.host.StandIns;
import org.chromium.arc.mojom.ActivityName;
import org.chromium.arc.mojom.ContentUrlWithMimeType;
import org.chromium.arc.mojom.FileSystemInstance;
import org.chromium.arc.mojom.OpenUrlsRequest;
import org.chromium.arc.mojom.WindowInfo;
import org.chromium.url.mojom.Url;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Opening URLs in apps. */
@RunWith(RobolectricTestRunner.class)
public class OpenUrlsTest {
    /**
     * Its download path matches the row that setUp inserts, so it is the URL that gets rewritten.
     */
    private static final String PHOTO = "content://org.chromium.arc.volumeprovider/download/a.png";
    /**
     * What PHOTO is expected to become once it is matched to the image row from setUp.
     */
    private static final Uri PHOTO_DOCUMENT =
            Uri.parse("content://com.android.providers.media.documents/document/image%3A1");
    /**
     * No MediaStore row matches this one, so intents carry it as given.
     */
    private static final String OTHER = "content://org.chromium.arc.volumeprovider/download/b.txt";

    private final Application mApplication = RuntimeEnvironment.getApplication();
    private FileSystemInstance mInstance;

    @Before
    public void setUp() throws Exception {
        mInstance = Fixture.boot();
        StandIns.installMediaStore();
        final ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, "/storage/emulated/0/Download/a.png");
        values.put(MediaStore.Files.FileColumns.MEDIA_TYPE,
                MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        mApplication.getContentResolver()
                .insert(MediaStore.Files.getContentUri("external"), values);
    }

    /**
     * Builds the mojom pair of a content URL and its MIME type.
     */
    private static ContentUrlWithMimeType url(String value, String mimeType) {
        final ContentUrlWithMimeType url = new ContentUrlWithMimeType();
        url.contentUrl = new Url();
        url.contentUrl.url = value;
        url.mimeType = mimeType;
        return url;
    }

    /**
     * The activity name may be null, and the URL list may be empty, as in the bare create-note
     * case.
     */
    private static OpenUrlsRequest request(int actionType, String packageName, String activity,
            ContentUrlWithMimeType... urls) {
        final OpenUrlsRequest request = new OpenUrlsRequest();
        request.actionType = actionType;
        request.activityName = new ActivityName();
        request.activityName.packageName = packageName;
        request.activityName.activityName = activity;
        request.urls = urls;
        return request;
    }

    /** Opens the URLs in a window on the host's default display; returns what was started. */
    private List<IntentForResult> open(OpenUrlsRequest request) {
        // The view test expects this display id to yield launch display 0.
        final WindowInfo window = new WindowInfo();
        window.displayId = 255;
        final AtomicBoolean answered = new AtomicBoolean();
        // The callback has to run before the call returns; otherwise the assertTrue below fails.
        mInstance.openUrlsWithPermissionAndWindowInfo(request, window, () -> answered.set(true));
        assertTrue(answered.get());
        final List<IntentForResult> started = new ArrayList<>();
        // Pops each started activity and puts it at the front of the list, so the list holds them
        // in the reverse of the order the shadow returns them.
        for (IntentForResult next; (next = shadowOf(mApplication).getNextStartedActivityForResult())
                != null;) {
            started.add(0, next);
        }
        return started;
    }

    @Test
    public void viewStartsOneIntentPerUrlOnTheWindowsDisplay() {
        final OpenUrlsRequest request = request(0, "com.example.viewer", null,
                url(PHOTO, "image/png"), url(OTHER, "text/plain"));
        request.extras = Map.of("text", "value", "number", 1);

        final List<IntentForResult> started = open(request);

        assertEquals(2, started.size());
        final Intent photo = started.get(0).intent;
        assertEquals(Intent.ACTION_VIEW, photo.getAction());
        assertEquals(PHOTO_DOCUMENT, photo.getData());
        assertEquals("image/png", photo.getType());
        assertEquals("com.example.viewer", photo.getPackage());
        // The flags are exactly NEW_TASK plus read and write grants, with nothing else set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION, photo.getFlags());
        // The app's own package name is set as the browser application id extra.
        assertEquals(mApplication.getPackageName(),
                photo.getStringExtra("com.android.browser.application_id"));
        assertEquals("value", photo.getStringExtra("text"));
        assertFalse(photo.hasExtra("number"));
        assertEquals(0, ActivityOptions.fromBundle(started.get(0).options).getLaunchDisplayId());
        // Not in MediaStore: the URL stays as it is.
        assertEquals(Uri.parse(OTHER), started.get(1).intent.getData());
    }

    @Test
    public void sendEachAndSendAllWithTheCommonMimeType() {
        final List<IntentForResult> each = open(request(1, "com.example.mail", null,
                url(PHOTO, "image/png"), url(OTHER, "text/plain")));
        // Type 1 gives one SEND intent per URL, with the rewritten URI in EXTRA_STREAM.
        assertEquals(2, each.size());
        assertEquals(Intent.ACTION_SEND, each.get(0).intent.getAction());
        assertEquals(PHOTO_DOCUMENT, each.get(0).intent.getParcelableExtra(Intent.EXTRA_STREAM));

        // Type 2 gives a single SEND_MULTIPLE intent.
        final Intent images = open(request(2, "com.example.mail", null,
                url(PHOTO, "image/png"), url(PHOTO, "image/jpeg"))).get(0).intent;
        assertEquals(Intent.ACTION_SEND_MULTIPLE, images.getAction());
        assertEquals("image/*", images.getType());
        assertEquals(List.of(PHOTO_DOCUMENT, PHOTO_DOCUMENT),
                images.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
        assertEquals("*/*", open(request(2, "com.example.mail", null, url(PHOTO, "image/png"),
                url(OTHER, "text/plain"))).get(0).intent.getType());
    }

    @Test
    public void editInPhotosNamesTheFileAsOutput() {
        // Type 4 targets the given package and activity as an explicit component.
        final Intent edit = open(request(4, "com.google.android.apps.photos", "Editor",
                url(PHOTO, "image/png"))).get(0).intent;

        assertEquals(Intent.ACTION_EDIT, edit.getAction());
        assertEquals("com.google.android.apps.photos/Editor",
                edit.getComponent().flattenToString());
        // For this package, EXTRA_OUTPUT names the same document, so the edit writes back over it.
        assertEquals(PHOTO_DOCUMENT, edit.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // Any other package gets no EXTRA_OUTPUT.
        assertNull(open(request(4, "com.example.editor", null, url(PHOTO, "image/png")))
                .get(0).intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
    }

    @Test
    public void createNoteWithAndWithoutUrls() {
        // Type 3 with no URLs still starts exactly one intent, with no ClipData.
        final List<IntentForResult> bare = open(request(3, "com.example.notes", null));
        assertEquals(1, bare.size());
        assertEquals("org.chromium.arc.intent.action.CREATE_NOTE", bare.get(0).intent.getAction());
        assertNull(bare.get(0).intent.getClipData());

        final Intent attached = open(request(3, "com.example.notes", null,
                url(PHOTO, "image/png"))).get(0).intent;
        // URLs attached to a note travel as ClipData, rewritten like the others.
        assertEquals(PHOTO_DOCUMENT, attached.getClipData().getItemAt(0).getUri());
    }

    @Test
    public void anUnknownActionThrowsAfterAnswering() {
        final AtomicBoolean answered = new AtomicBoolean();
        try {
            // Type 9 is not a known action; the callback must still fire before the
            // IllegalArgumentException is thrown.
            mInstance.openUrlsWithPermissionAndWindowInfo(
                    request(9, "com.example", null), new WindowInfo(), () -> answered.set(true));
            fail("An unknown action type was accepted");
        } catch (IllegalArgumentException expected) {
        }
        assertTrue(answered.get());
    }
}
