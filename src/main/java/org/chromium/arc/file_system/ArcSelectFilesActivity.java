package org.chromium.arc.file_system;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityOptions;
import android.app.IActivityManager;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.provider.DocumentsContract;
import android.util.Log;

import com.android.documentsui.DocumentsApplication;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

import org.chromium.arc.FutureCallback;
import org.chromium.arc.mojom.DocumentPath;
import org.chromium.arc.mojom.FileSelectorElement;
import org.chromium.arc.mojom.FileSelectorEvent;
import org.chromium.arc.mojom.FileSystemHost;
import org.chromium.arc.mojom.SelectFilesRequest;
import org.chromium.arc.mojom.SelectFilesResult;
import org.chromium.url.mojom.Url;

/**
 * An activity that handles OPEN_DOCUMENT, CREATE_DOCUMENT, GET_CONTENT, OPEN_DOCUMENT_TREE and
 * OPEN_MEDIA_STORE_FILES intents by sending a select files request to the host, and returns the
 * selected files to the caller.
 *
 * It also starts ArcSelectFilesEventHandlerActivity, which handles file selector events.
 */
public class ArcSelectFilesActivity extends Activity {
    /**
     * Created with the looper of the thread that builds the activity. onDestroy removes every
     * pending callback on it, so the delayed launch below never fires after this activity is
     * destroyed.
     */
    private final Handler mHandler = new Handler();

    // The launch bounds of the event handler activity: a small area at the top-left corner of
    // the screen.
    private static final Rect EVENT_HANDLER_ACTIVITY_BOUNDS = new Rect(0, 0, 400, 400);

    /**
     * createSelectFilesRequest throws for unsupported actions, and that exception propagates out
     * of onCreate. Otherwise the activity stays open until handleSelectFilesResult or
     * onActivityResult sets a result and finishes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null) {
            // Skip processing and return CANCELED when the launch intent is missing.
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        // Send a select files request to the host in a background thread.
        SelectFilesRequest request = createSelectFilesRequest(intent);
        // The request blocks until the host replies, so it must stay off the main thread.
        // handleSelectFilesResult, including setResult, finish and startActivityForResult, also
        // runs on this pool thread.
        new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... args) {
                // false means the host was missing or the call failed. true means a result was
                // already set or the request was forwarded to a picker.
                if (!sendSelectFilesRequestSynchronously(request)) {
                    setResult(RESULT_CANCELED);
                    finish();
                }
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // Start ArcSelectFilesEventHandlerActivity with a delay of 3 seconds to handle file
        // selector events.
        Intent activityHandlerIntent =
                new Intent(this, ArcSelectFilesEventHandlerActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("org.chromium.arc.file_system.SELECT_FILES_ACTIVITY_TASK_ID",
                                getTaskId());

        // The extra carries this task's id so the handler activity can address this task's file
        // selector and match the destroyed broadcast.
        ActivityOptions options = ActivityOptions.makeBasic();
        options.setLaunchBounds(EVENT_HANDLER_ACTIVITY_BOUNDS);

        // Start the file selector event handler activity with the delay.
        mHandler.postDelayed(
                () -> startActivity(activityHandlerIntent, options.toBundle()), 3 * 1000);
    }

    /**
     * Removing the pending launch must come before the broadcast. Otherwise the handler activity
     * could start after the broadcast was sent and never be told to finish.
     */
    @Override
    protected void onDestroy() {
        // Cancel the pending launch of the event handler activity.
        mHandler.removeCallbacksAndMessages(null);

        // Close select files window on Chrome side by sending CANCEL event.
        sendFileSelectorCancelEventSynchronously();

        // Broadcast an intent so the event handler activity finishes automatically.
        sendBroadcast(
                new Intent("org.chromium.arc.file_system.SELECT_FILES_ACTIVITY_DESTROYED")
                        .putExtra("org.chromium.arc.file_system.SELECT_FILES_ACTIVITY_TASK_ID",
                                getTaskId()));

        super.onDestroy();
    }

    /**
     * Request code 1 is the one passed to startActivityForResult in handleSelectFilesResult. The
     * picker's result code and data are passed to our caller unchanged.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (requestCode == 1) {
            setResult(resultCode, data);
        } else {
            Log.e("ArcSelectFilesActivity", "Invalid request code: " + requestCode);
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /**
     * Action types sent to the host are GET_CONTENT 0, OPEN_DOCUMENT 1, OPEN_DOCUMENT_TREE 2,
     * CREATE_DOCUMENT 3 and media store 4. handleSelectFilesResult branches on these numbers.
     */
    private SelectFilesRequest createSelectFilesRequest(Intent intent) {
        SelectFilesRequest selectFilesRequest = new SelectFilesRequest();

        // Determine the action type.
        final String action = intent.getAction();
        if (Intent.ACTION_OPEN_DOCUMENT.equals(action)) {
            selectFilesRequest.actionType = 1;
        } else if (Intent.ACTION_CREATE_DOCUMENT.equals(action)) {
            selectFilesRequest.actionType = 3;
        } else if (Intent.ACTION_GET_CONTENT.equals(action)) {
            selectFilesRequest.actionType = 0;
        } else if (Intent.ACTION_OPEN_DOCUMENT_TREE.equals(action)) {
            selectFilesRequest.actionType = 2;
        } else if ("org.chromium.arc.file_system.action.OPEN_MEDIA_STORE_FILES".equals(action)
                && "com.google.android.apps.photos".equals(getCallingPackage())) {
            // Media store files may only be requested by the Photos app.
            selectFilesRequest.actionType = 4;
        } else {
            // Also reached by OPEN_MEDIA_STORE_FILES from any other caller. getCallingPackage is
            // null when the activity was not started for a result, so that case throws too.
            throw new UnsupportedOperationException("Unsupported action : " + action);
        }

        // Determine MIME type filters.
        // If EXTRA_MIME_TYPES is specified, use it.
        // Else, use "Intent#getType()". When Intent#getType() is "*/*", ignore it.
        final String type = intent.getType();
        if (intent.hasExtra(Intent.EXTRA_MIME_TYPES)) {
            selectFilesRequest.mimeTypes =
                    Arrays.stream(intent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES))
                            .filter(s -> s != null)
                            .distinct()
                            .toArray(String[] ::new);
        } else if (type == null || "*/*".equals(type)) {
            selectFilesRequest.mimeTypes = new String[0];
        } else {
            selectFilesRequest.mimeTypes = new String[] {type};
        }

        selectFilesRequest.openableOnly = intent.hasCategory(Intent.CATEGORY_OPENABLE);
        selectFilesRequest.allowMultiple = intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE,
                /* defaultValue */ false);
        final String title = intent.getStringExtra(Intent.EXTRA_TITLE);
        // Absent string extras are sent as "" and never as null.
        selectFilesRequest.defaultFileName = title != null ? title : "";
        final String contentQuery = intent.getStringExtra(Intent.EXTRA_CONTENT_QUERY);
        selectFilesRequest.searchQuery = contentQuery != null ? contentQuery : "";
        final Uri initialUri = intent.getParcelableExtra("android.provider.extra.INITIAL_URI");
        // With no initial URI, the content URI is "" and the document path is null. A failed path
        // lookup also leaves the path null.
        selectFilesRequest.initialContentUri = initialUri != null ? initialUri.toString() : "";
        selectFilesRequest.initialDocumentPath = createMojoDocumentPath(initialUri);
        selectFilesRequest.taskId = getTaskId();

        return selectFilesRequest;
    }

    /**
     * Resolves a document URI to its authority, root id and path segments through the owning
     * provider. Returns null for a null URI or any lookup failure; a failure is logged, never
     * thrown. The client is closed even when findDocumentPath throws.
     */
    private DocumentPath createMojoDocumentPath(Uri uri) {
        if (uri == null) return null;

        try {
            final ContentProviderClient contentProviderClient =
                    DocumentsApplication.acquireUnstableProviderOrThrow(
                            getContentResolver(), uri.getAuthority());
            try {
                final DocumentsContract.Path documentPath = DocumentsContract.findDocumentPath(
                        ContentResolver.wrap(contentProviderClient), uri);
                DocumentPath mojoDocumentPath = new DocumentPath();
                mojoDocumentPath.authority = uri.getAuthority();
                mojoDocumentPath.path = documentPath.getPath().toArray(new String[0]);
                mojoDocumentPath.rootId = documentPath.getRootId();
                return mojoDocumentPath;
            } finally {
                contentProviderClient.close();
            }
        } catch (RemoteException | FileNotFoundException | RuntimeException e) {
            Log.e("ArcSelectFilesActivity", "Failed to construct DocumentPath for " + uri, e);
            return null;
        }
    }

    /**
     * Send a select files request to the host. Blocks until a result is returned.
     * CALL THIS ONLY IN A BACKGROUND THREAD.
     */
    private boolean sendSelectFilesRequestSynchronously(SelectFilesRequest request) {
        FileSystemHostHolder fileSystemHostHolder = FileSystemHostHolder.getInstance();
        final FutureCallback<SelectFilesResult> futureCallback =
                new FutureCallback<SelectFilesResult>(fileSystemHostHolder.getCancellationRelay());

        // Send a select files request.
        synchronized (fileSystemHostHolder) {
            // Every call to getLocked here is made while holding the holder's monitor.
            FileSystemHost fileSystemHost = fileSystemHostHolder.getLocked(9);
            if (fileSystemHost == null) {
                Log.e("ArcSelectFilesActivity", "FileSystemHost is not ready.");
                return false;
            }
            // The reply callback only completes the future. The result is handled on this thread
            // once get() returns.
            fileSystemHost.selectFiles(
                    request, (SelectFilesResult result) -> futureCallback.set(result));

            try {
                // Blocks until the request is fulfilled.
                SelectFilesResult selectFilesResult = futureCallback.get();
                handleSelectFilesResult(request, selectFilesResult);
                return true;
            } catch (InterruptedException | CancellationException | ExecutionException e) {
                // Interruption, cancellation or failure falls through to return false, and the
                // caller then finishes with RESULT_CANCELED.
                Log.e("ArcSelectFilesActivity", "Method call failed ", e);
            }
        }
        return false;
    }

    /**
     * Each path either forwards the launch intent to a picker, with the result arriving via
     * onActivityResult, or sets a result and finishes.
     */
    private void handleSelectFilesResult(
            SelectFilesRequest request, SelectFilesResult selectFilesResult) {
        // Move the task of this activity back to the front.
        try {
            IActivityManager am = ActivityManager.getService();
            am.moveTaskToFront(/* caller */ null, /* callingPackage */
                    "com.android.documentsui",
                    getTaskId(),
                    /* flags */ 0,
                    null);
        } catch (RemoteException | RuntimeException e) {
            // A failed refocus is only logged; the selection is still returned.
            Log.w("ArcSelectFilesActivity", "Failed to refocus ArcSelectFilesActivity", e);
        }

        final String serializedPickerActivity = selectFilesResult.pickerActivity;
        // A picker activity is given: forward the request to it.
        if (serializedPickerActivity != null && !serializedPickerActivity.isEmpty()) {
            // The picker activity is expected in "package/class" format.
            final String[] splitPickerActivity = serializedPickerActivity.split("/");
            // "pkg/pkg.Picker" splits into 2 parts and is accepted. "a", "a/b/c" and "pkg/"
            // (trailing empty parts are dropped, leaving 1) are all rejected.
            if (splitPickerActivity.length != 2) {
                Log.e("ArcSelectFilesActivity",
                        "Invalid picker_activity value: " + serializedPickerActivity);
                // Treat the request as a cancelled request.
                setResult(RESULT_CANCELED);
                finish();
                return;
            }

            // Copies the original launch intent, so the picker sees the same action, type,
            // categories and extras.
            Intent forwardIntent = new Intent(getIntent());
            // Clear FLAG_ACTIVITY_NEW_TASK so that the picker activity's result is delivered
            // back to this activity.
            forwardIntent.setFlags(
                    forwardIntent.getFlags() & (~Intent.FLAG_ACTIVITY_NEW_TASK));
            forwardIntent.setComponent(
                    new ComponentName(splitPickerActivity[0], splitPickerActivity[1]));
            startActivityForResult(forwardIntent, 1);
        } else {
            ArrayList<Uri> intentUris = new ArrayList<>();
            // Media store requests return MediaStore URIs, other requests return
            // MediaDocuments provider URIs where possible.
            if (request.actionType == 4) {
                // A single URI that is not in MediaStore aborts the whole selection. Only that
                // file's name is returned, and URIs converted so far are dropped.
                for (Url url : selectFilesResult.urls) {
                    final Uri uri = Uri.parse(url.url);
                    final Uri mediaStoreUri =
                            ArcContentUriUtils.convertArcContentUriToMediaStoreUri(this, uri);
                    // If the uri is not in MediaStore, return its file name to the caller.
                    if (mediaStoreUri == null) {
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("org.chromium.arc.file_system.extra.FILE_NAME",
                                uri.getLastPathSegment());
                        // 100 is a custom result code, distinct from RESULT_OK (-1) and
                        // RESULT_CANCELED (0).
                        setResult(100, resultIntent);
                        finish();
                        return;
                    }
                    intentUris.add(mediaStoreUri);
                }
            } else {
                for (Url url : selectFilesResult.urls) {
                    Uri contentUri = Uri.parse(url.url);
                    Uri mediaUri = ArcContentUriUtils.convertArcContentUriToMediaDocumentsProviderUri(
                            this, contentUri);
                    // Falls back to the unconverted URI when no MediaDocuments URI exists.
                    intentUris.add(mediaUri != null ? mediaUri : contentUri);
                }
            }

            // An empty URL list from the host is reported as a cancellation.
            if (intentUris.isEmpty()) {
                setResult(RESULT_CANCELED);
                finish();
                return;
            }

            // Pass the resulting URIs back.
            Intent resultIntent = new Intent();
            // One URI goes in data. Several go only in ClipData, with a null label and the
            // request's MIME filters as its types. For example, 3 URIs give 3 items and no data.
            if (intentUris.size() == 1) {
                resultIntent.setData(intentUris.get(0));
            } else {
                final ClipData clipData =
                        new ClipData(null, request.mimeTypes, new ClipData.Item(intentUris.get(0)));
                for (int i = 1; i < intentUris.size(); ++i) {
                    clipData.addItem(new ClipData.Item(intentUris.get(i)));
                }
                resultIntent.setClipData(clipData);
            }

            // Add the URI permissions to the resultIntent.
            if (request.actionType == 0) {
                // OPEN_DOCUMENT_TREE also gets persistable and prefix grants so the caller can
                // reach documents under the tree. OPEN_DOCUMENT, CREATE_DOCUMENT and media store
                // get read and write.
                resultIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else if (request.actionType == 2) {
                resultIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
            } else { // All other action types.
                resultIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }

            setResult(RESULT_OK, resultIntent);
            finish();
        }
    }

    /** Sends a CANCEL event to the file selector. */
    private void sendFileSelectorCancelEventSynchronously() {
        // Type 3 with an empty target name; creatorTaskId selects which selector closes. The reply
        // callback is empty, so nothing waits for delivery.
        FileSelectorEvent event = new FileSelectorEvent();
        event.type = 3;
        event.clickTarget = new FileSelectorElement();
        event.clickTarget.name = "";
        event.creatorTaskId = getTaskId();

        FileSystemHostHolder fileSystemHostHolder = FileSystemHostHolder.getInstance();
        synchronized (fileSystemHostHolder) {
            FileSystemHost fileSystemHost = fileSystemHostHolder.getLocked(11);
            if (fileSystemHost == null) {
                Log.e("ArcSelectFilesActivity", "FileSystemHost is not ready.");
                return;
            }
            fileSystemHost.onFileSelectorEvent(event, () -> {});
        }
    }
}
