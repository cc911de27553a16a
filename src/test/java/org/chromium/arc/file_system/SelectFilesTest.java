package org.chromium.arc.file_system;

import static org.chromium.arc.file_system.Fixture.file;
import static org.chromium.arc.file_system.Fixture.folder;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.time.Duration;

import org.chromium.arc.host.FolderFileSystemHost;
import org.chromium.arc.host.StandIns;
import org.chromium.arc.mojom.FileSelectorEvent;
import org.chromium.arc.mojom.FileSystemInstance;
import org.chromium.arc.mojom.SelectFilesRequest;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The file picker hands requests to the host's file selector and returns its answer. */
@RunWith(RobolectricTestRunner.class)
public class SelectFilesTest {
    /**
     * Caller package used for the media-store action, which "com.example" is refused, as
     * unsupportedActionsThrow shows.
     */
    private static final String PHOTOS = "com.google.android.apps.photos";
    /**
     * The URI that a.png is expected to be rewritten to, through the row from setUp.
     */
    private static final Uri PHOTO_DOCUMENT =
            Uri.parse("content://com.android.providers.media.documents/document/image%3A1");

    /**
     * Records each SelectFilesRequest and FileSelectorEvent it receives, in order.
     */
    private FolderFileSystemHost mHost;
    private FileSystemInstance mInstance;
    private File mFolder;

    @Before
    public void setUp() throws Exception {
        mFolder = folder();
        file(mFolder, "a.png", "png");
        file(mFolder, "b.txt", "text");
        mHost = new FolderFileSystemHost(mFolder, folder(), 23);
        mInstance = Fixture.boot(mHost);
        StandIns.installMediaStore();
        final ContentValues values = new ContentValues();
        // Only a.png is indexed, so b.txt and A.png have no MediaStore row.
        values.put(MediaStore.MediaColumns.DATA, "/storage/emulated/0/Download/a.png");
        values.put(MediaStore.Files.FileColumns.MEDIA_TYPE,
                MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Files.getContentUri("external"), values);
    }

    /** Starts the picker as a caller would, and waits until it has answered. */
    private ActivityController<ArcSelectFilesActivity> pick(Intent intent, String caller)
            throws Exception {
        final ActivityController<ArcSelectFilesActivity> controller =
                Robolectric.buildActivity(ArcSelectFilesActivity.class, intent);
        // The calling package is set before create, so it is in place when the activity is
        // created.
        shadowOf(controller.get()).setCallingPackage(caller);
        controller.create();
        final ShadowActivity activity = shadowOf(controller.get());
        // Returns once the activity is finishing or has started another activity, which covers the
        // case where a picker activity is forwarded to.
        Fixture.await(() -> controller.get().isFinishing()
                || activity.peekNextStartedActivityForResult() != null);
        return controller;
    }

    private Activity pick(String action, String... names) throws Exception {
        // Sets the host's answer before the picker starts, because pick() waits for the result.
        mHost.choose(names);
        return pick(new Intent(action), "com.example").get();
    }

    @Test
    public void theRequestCarriesWhatTheIntentAsks() throws Exception {
        // The system grants the privileged permission that the manifest asks for.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.MANAGE_DOCUMENTS);
        StandIns.installDocumentsProvider(mFolder);
        final Uri initial = DocumentsContract.buildDocumentUri(
                StandIns.DOCUMENTS_AUTHORITY, "root/a.png");
        mHost.choose();
        final Activity activity = pick(new Intent(Intent.ACTION_OPEN_DOCUMENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_MIME_TYPES, new String[] {"image/*", null, "image/*"})
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                .putExtra(Intent.EXTRA_TITLE, "title")
                .putExtra(Intent.EXTRA_CONTENT_QUERY, "query")
                .putExtra(DocumentsContract.EXTRA_INITIAL_URI, initial), "com.example").get();

        final SelectFilesRequest request = mHost.selectFilesRequests.get(0);
        // OPEN_DOCUMENT maps to action type 1.
        assertEquals(1, request.actionType);
        assertArrayEquals(new String[] {"image/*"}, request.mimeTypes);
        assertTrue(request.openableOnly);
        assertTrue(request.allowMultiple);
        assertEquals("title", request.defaultFileName);
        assertEquals("query", request.searchQuery);
        // The initial URI is passed on as a string and also resolved into authority, root id and
        // the path from the root down to the document.
        assertEquals(initial.toString(), request.initialContentUri);
        assertEquals(StandIns.DOCUMENTS_AUTHORITY, request.initialDocumentPath.authority);
        assertEquals(mFolder.getName(), request.initialDocumentPath.rootId);
        assertArrayEquals(new String[] {"root", "root/a.png"}, request.initialDocumentPath.path);
        assertEquals(activity.getTaskId(), request.taskId);
    }

    @Test
    public void eachActionHasItsTypeAndMimeFilter() throws Exception {
        final Intent[] intents = {new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"),
                new Intent(Intent.ACTION_CREATE_DOCUMENT).setType("text/plain"),
                new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE),
                new Intent("org.chromium.arc.file_system.action.OPEN_MEDIA_STORE_FILES")};
        for (Intent intent : intents) {
            mHost.choose();
            pick(intent, PHOTOS);
        }

        final int[] types = {0, 3, 2, 4};
        final int[] filters = {0, 1, 0, 0};
        for (int i = 0; i < types.length; ++i) {
            assertEquals(types[i], mHost.selectFilesRequests.get(i).actionType);
            assertEquals(filters[i], mHost.selectFilesRequests.get(i).mimeTypes.length);
            // With no EXTRA_TITLE the default name is empty, and with no initial URI there is no
            // initial path.
            assertEquals("", mHost.selectFilesRequests.get(i).defaultFileName);
            assertNull(mHost.selectFilesRequests.get(i).initialDocumentPath);
        }
    }

    @Test
    public void unsupportedActionsThrow() {
        // ACTION_VIEW is rejected during create, before any caller is set.
        assertThrows(UnsupportedOperationException.class,
                () -> Robolectric.buildActivity(ArcSelectFilesActivity.class,
                        new Intent(Intent.ACTION_VIEW)).create());
        // The media-store action is refused for a caller other than PHOTOS.
        assertThrows(UnsupportedOperationException.class,
                () -> pick(new Intent("org.chromium.arc.file_system.action.OPEN_MEDIA_STORE_FILES"),
                        "com.example"));
    }

    @Test
    public void oneFileIsDataWithTheGrantsOfItsAction() throws Exception {
        final Activity opened = pick(Intent.ACTION_OPEN_DOCUMENT, "a.png");
        // A single file comes back as the intent data; OPEN_DOCUMENT grants both read and write.
        assertEquals(Activity.RESULT_OK, shadowOf(opened).getResultCode());
        final Intent result = shadowOf(opened).getResultIntent();
        assertEquals(PHOTO_DOCUMENT, result.getData());
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION, result.getFlags());

        // GET_CONTENT grants read only, while a tree grant also adds the persistable and prefix
        // flags.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, shadowOf(
                pick(Intent.ACTION_GET_CONTENT, "a.png")).getResultIntent().getFlags());
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION, shadowOf(
                pick(Intent.ACTION_OPEN_DOCUMENT_TREE, "a.png")).getResultIntent().getFlags());
    }

    @Test
    public void severalFilesAreClipData() throws Exception {
        // A.png differs from the indexed a.png only in case.
        file(mFolder, "A.png", "png");
        final Intent result = shadowOf(pick(Intent.ACTION_OPEN_DOCUMENT, "a.png", "b.txt", "A.png"))
                .getResultIntent();

        // Several files leave the data empty and come back as ClipData, in the order they were
        // chosen.
        assertNull(result.getData());
        assertEquals(3, result.getClipData().getItemCount());
        assertEquals(PHOTO_DOCUMENT, result.getClipData().getItemAt(0).getUri());
        // Not in MediaStore: the host's URL as it is.
        assertEquals(Uri.parse("content://org.chromium.arc.volumeprovider/download/b.txt"),
                result.getClipData().getItemAt(1).getUri());
        // Nor is a name that differs from a stored one only in case.
        assertEquals(Uri.parse("content://org.chromium.arc.volumeprovider/download/A.png"),
                result.getClipData().getItemAt(2).getUri());
    }

    @Test
    public void mediaStoreFilesAreMediaStoreUrisOrTheUnknownFilesName() throws Exception {
        mHost.choose("a.png");
        final Activity known = pick(
                new Intent("org.chromium.arc.file_system.action.OPEN_MEDIA_STORE_FILES"), PHOTOS)
                .get();
        // The media-store action returns a MediaStore images URI with row id 1 rather than the
        // documents URI.
        assertEquals(MediaStore.Images.Media.getContentUri("external", 1),
                shadowOf(known).getResultIntent().getData());

        mHost.choose("a.png", "b.txt");
        final Activity unknown = pick(
                new Intent("org.chromium.arc.file_system.action.OPEN_MEDIA_STORE_FILES"), PHOTOS)
                .get();
        // b.txt has no MediaStore row, so the result code is 100 and the unknown name is returned
        // in an extra.
        assertEquals(100, shadowOf(unknown).getResultCode());
        assertEquals("b.txt", shadowOf(unknown).getResultIntent()
                .getStringExtra("org.chromium.arc.file_system.extra.FILE_NAME"));

        file(mFolder, "A.png", "png");
        mHost.choose("A.png");
        final Activity otherCase = pick(
                new Intent("org.chromium.arc.file_system.action.OPEN_MEDIA_STORE_FILES"), PHOTOS)
                .get();
        // A name matching a stored one only when case is ignored also counts as unknown.
        assertEquals(100, shadowOf(otherCase).getResultCode());
    }

    @Test
    public void anEmptyAnswerANewHostOrNoHostCancels() throws Exception {
        // An empty answer from the host cancels the picker.
        assertEquals(Activity.RESULT_CANCELED,
                shadowOf(pick(Intent.ACTION_OPEN_DOCUMENT)).getResultCode());

        final Activity waiting =
                Fixture.openSelector(mHost, new Intent(Intent.ACTION_OPEN_DOCUMENT)).get();
        // Initialising the instance with a new host cancels the picker that is still waiting.
        mInstance.init(new FolderFileSystemHost(mFolder, folder(), 23), () -> {});
        Fixture.await(waiting::isFinishing);
        assertTrue(waiting.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(waiting).getResultCode());

        // With no host set, the picker cancels and finishes without asking anyone.
        FileSystemHostHolder.getInstance().set(null, 0, () -> {});
        final Activity noHost = pick(Intent.ACTION_OPEN_DOCUMENT, "a.png");
        assertTrue(noHost.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(noHost).getResultCode());
    }

    @Test
    public void aPickerActivityGetsTheRequestAndItsResultIsPassedBack() throws Exception {
        // The picker component is given in package/class form.
        mHost.choosePickerActivity("com.example.picker/com.example.picker.Picker");
        final Activity activity = pick(new Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), "com.example").get();

        final ShadowActivity.IntentForResult forwarded =
                shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.example.picker/com.example.picker.Picker",
                forwarded.intent.getComponent().flattenToString());
        assertEquals(Intent.ACTION_GET_CONTENT, forwarded.intent.getAction());
        assertEquals("image/*", forwarded.intent.getType());
        // NEW_TASK is removed from the forwarded intent; with it, Android would cancel the result
        // straight away.
        assertEquals(0, forwarded.intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertEquals(1, forwarded.requestCode);

        final Intent picked = new Intent().setData(Uri.parse("content://picked/1"));
        // The picker's result is passed back unchanged, as both code and intent.
        shadowOf(activity).receiveResult(forwarded.intent, Activity.RESULT_OK, picked);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(picked, shadowOf(activity).getResultIntent());

        // A picker component that cannot be used ends in a cancel.
        mHost.choosePickerActivity("a/b/c");
        assertEquals(Activity.RESULT_CANCELED,
                shadowOf(pick(Intent.ACTION_GET_CONTENT)).getResultCode());
    }

    @Test
    public void theEventHandlerStartsAfterThreeSecondsAndDestroyCancels() throws Exception {
        final ActivityController<ArcSelectFilesActivity> controller =
                Fixture.openSelector(mHost, new Intent(Intent.ACTION_OPEN_DOCUMENT));
        final Activity activity = controller.get();

        // At 2900 ms no event handler has been started; the next 100 ms reach the 3000 ms mark,
        // and it starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(activity).peekNextStartedActivityForResult());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        final ShadowActivity.IntentForResult handler =
                shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ArcSelectFilesEventHandlerActivity.class.getName(),
                handler.intent.getComponent().getClassName());
        // The handler is told the picker's task id; the -2 default would show up if the extra were
        // missing.
        assertEquals(activity.getTaskId(), handler.intent.getIntExtra(
                "org.chromium.arc.file_system.SELECT_FILES_ACTIVITY_TASK_ID", -2));
        // The handler is launched with bounds whose right edge is at 400.
        assertEquals(400, ActivityOptions.fromBundle(handler.options).getLaunchBounds().right);

        // Destroying the picker sends the host an event of type 3 carrying the picker's task id.
        controller.destroy();

        final FileSelectorEvent cancel = mHost.fileSelectorEvents.get(0);
        assertEquals(3, cancel.type);
        assertEquals(activity.getTaskId(), cancel.creatorTaskId);
        // The host closes its selector with nothing picked.
        Fixture.await(activity::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        // Destroying the picker also broadcasts SELECT_FILES_ACTIVITY_DESTROYED with the same task
        // id.
        final Intent destroyed = shadowOf(RuntimeEnvironment.getApplication())
                .getBroadcastIntents().stream()
                .filter(intent -> intent.getAction().equals(
                        "org.chromium.arc.file_system.SELECT_FILES_ACTIVITY_DESTROYED"))
                .findFirst().get();
        assertEquals(activity.getTaskId(), destroyed.getIntExtra(
                "org.chromium.arc.file_system.SELECT_FILES_ACTIVITY_TASK_ID", -2));
    }
}
