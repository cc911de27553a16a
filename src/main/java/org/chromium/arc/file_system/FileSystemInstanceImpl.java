/*
 * Serves the host's file-system requests. Media scans go to MediaScannerConnection and MediaStore
 * queries, document operations go to DocumentsProviderHandler, size, MIME type and file opening go
 * to ContentProviderHandler, and URL opening goes to OpenUrlsHandler. Synchronous calls answer
 * their callback directly; if anything throws, they answer with a failure value (-1, null, false
 * or a bare call) and rethrow. Thumbnails and file sessions are opened on the MojoAsyncTask pool
 * and answered on the Mojo thread. Each open file session keeps its ParcelFileDescriptor in a map
 * under a generated URL ID until closeFileSession is called with that ID.
 */
package org.chromium.arc.file_system;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Point;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Log;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.chromium.arc.bridge.ArcBridgeSupport;
import org.chromium.arc.mojom.FileSession;
import org.chromium.arc.mojom.FileSystemHost;
import org.chromium.arc.mojom.FileSystemInstance;
import org.chromium.arc.mojom.OpenUrlsRequest;
import org.chromium.arc.mojom.Size;
import org.chromium.arc.mojom.WindowInfo;
import org.chromium.mojo.system.MojoException;
import org.chromium.mojo.system.UntypedHandle;
import org.chromium.url.mojom.Url;

/**
 * Implements Mojo interface for processing data related requests.
 */
class FileSystemInstanceImpl implements FileSystemInstance {
    private static final String TAG = FileSystemInstanceImpl.class.getSimpleName();

    /**
     * Starts at 1 and is read with incrementAndGet, so the first generated ID ends in "_2". It is
     * atomic because IDs are created on pool threads that may run at the same time.
     */
    private final AtomicLong mIdCounter = new AtomicLong(1);

    private final Context mContext;
    private final ContentProviderHandler mContentProviderHandler;
    private final DocumentsProviderHandler mDocumentsProviderHandler;
    private final OpenUrlsHandler mOpenUrlsHandler;
    /**
     * Owns the original descriptor of every open file session. The HashMap is only touched inside
     * synchronized (this) blocks, which makes opens on pool threads and closes on the Mojo thread
     * safe to run together.
     */
    private final Map<String, ParcelFileDescriptor> mFileSessionMap = new HashMap<>();

    public FileSystemInstanceImpl(final Context context) {
        mContext = context;
        mContentProviderHandler = new ContentProviderHandler(context);
        // The handler gets the same singleton holder that init() later fills with the host proxy.
        mDocumentsProviderHandler =
                new DocumentsProviderHandler(context, FileSystemHostHolder.getInstance());
        mOpenUrlsHandler = new OpenUrlsHandler(context);
    }

    private String createUrlID(final String url) {
        return url + "_" + mIdCounter.incrementAndGet();
    }

    /**
     * Returns a Mojo handle for a duplicate of the descriptor and records the original under
     * urlId. On every failure path it closes pfd itself and returns null, so callers must not
     * close pfd again after a null result.
     */
    private UntypedHandle updateFileSessionMapAndGetHandle(
            final String urlId, final ParcelFileDescriptor pfd) {
        // The descriptor number is read up front so it can still be logged after pfd has been
        // closed.
        final int tmpFd = pfd.getFd();
        UntypedHandle handle;
        try {
            // The mojo handle takes a duplicate of the descriptor; the original stays in the
            // session map until closeFileSession() is called.
            handle = ArcBridgeSupport.getInstance().convertFileDescriptorToMojoHandle(
                    pfd.dup().detachFd());
        } catch (IOException | NullPointerException e) {
            Log.e(TAG, "Failed to open file to write for fd: " + tmpFd, e);
            // The descriptor will not be stored, so it is closed here rather than left open.
            try {
                pfd.close();
            } catch (IOException ignore) {
            }
            return null;
        }

        if (handle == null) {
            Log.e(TAG, "Failed to obtain mojo handle from fd: " + tmpFd);
            try {
                pfd.close();
            } catch (IOException ignore) {
            }
            return null;
        }

        // Uses the same lock as closeFileSession, so a close cannot run between the key check and
        // the insert.
        synchronized (this) {
            // If the key is already present, the existing entry stays in place and only the new
            // descriptor is closed.
            if (mFileSessionMap.containsKey(urlId)) {
                Log.wtf(TAG, "Unexpected FileSession map already contains ID: " + tmpFd);
                try {
                    pfd.close();
                } catch (IOException ignore) {
                }
                return null;
            }
            mFileSessionMap.put(urlId, pfd);
        }
        return handle;
    }

    // FileSystemInstance overrides.
    @Override
    public void onConnectionError(final MojoException e) {
        Log.e(TAG, "Mojo connection error.", e);
    }

    @Override
    public void close() {
        Log.i(TAG, "Mojo connection closed.");
    }

    @Override
    public void init(final FileSystemHost host, final InitResponse callback) {
        // The host proxy is built asynchronously. Once it is ready, the proxy, its version and the
        // init callback are all handed to the shared holder rather than the callback being called
        // here.
        ArcBridgeSupport.buildThreadSafeProxy(host, FileSystemHost.MANAGER,
                null /* connectionErrorHandler */, (threadSafeProxy, version) -> {
                    FileSystemHostHolder.getInstance().set(threadSafeProxy, version, callback);
                });
    }

    @Override
    public void requestMediaScan(final String[] paths) {
        // With null MIME types and a null callback, the scan is started and no completion is
        // reported back.
        MediaScannerConnection.scanFile(mContext, paths, /* mime_types */ null,
                /* callback */ null);
    }

    @Override
    public void reindexDirectory(final String path) {
        // Scans the directory itself, then every indexed entry below it. The LIKE pattern matches
        // any depth: for "/s/Pics" it matches both "/s/Pics/a.jpg" and "/s/Pics/x/b.jpg".
        requestMediaScan(new String[] {path});
        try (Cursor result = mContext.getContentResolver().query(
                MediaStore.Files.getContentUri("external"),
                new String[] {MediaStore.MediaColumns.DATA},
                MediaStore.MediaColumns.DATA + " LIKE ?", new String[] {path + "/%"},
                null /* sortOrder */)) {
            if (result != null) {
                while (result.moveToNext()) {
                    requestMediaScan(new String[] {
                            result.getString(result.getColumnIndex(MediaStore.MediaColumns.DATA))});
                }
            }
        } catch (Exception ignore) {
            // Any query failure is only logged; scans requested before the failure still stand.
            Log.e(TAG, "Failed to query media files from MediaStore.");
        }
    }

    @Override
    public void requestFileRemovalScan(final String[] paths) {
        // For each path, only direct children are examined. "/d/%" matches "/d/a.jpg" and
        // "/d/x/b.jpg", but NOT LIKE "/d/%/%" drops the second, which leaves one level.
        for (final String path : paths) {
            try (Cursor result = mContext.getContentResolver().query(
                    MediaStore.Files.getContentUri("external"),
                    new String[] {MediaStore.MediaColumns.DATA,
                            MediaStore.Files.FileColumns.MEDIA_TYPE},
                    MediaStore.MediaColumns.DATA + " LIKE ? AND " + MediaStore.MediaColumns.DATA
                            + " NOT LIKE ?",
                    new String[] {path + "/%", path + "/%/%"}, null /* sortOrder */)) {
                // A null cursor skips only this path; the remaining paths are still processed.
                if (result == null) continue;
                while (result.moveToNext()) {
                    final String filePath =
                            result.getString(result.getColumnIndex(MediaStore.MediaColumns.DATA));
                    // Only entries that are missing on disk are acted on. With NOFOLLOW_LINKS, a
                    // symlink counts as present even when its target is gone.
                    if (!Files.exists(Paths.get(filePath), LinkOption.NOFOLLOW_LINKS)) {
                        // A missing media entry is rescanned by itself. An entry with
                        // MEDIA_TYPE_NONE, such as a folder, is reindexed as a directory, which
                        // also rescans everything indexed beneath it.
                        if (result.getInt(
                                    result.getColumnIndex(MediaStore.Files.FileColumns.MEDIA_TYPE))
                                != MediaStore.Files.FileColumns.MEDIA_TYPE_NONE) {
                            requestMediaScan(new String[] {filePath});
                        } else {
                            reindexDirectory(filePath);
                        }
                    }
                }
            } catch (Exception ignore) {
                Log.e(TAG, "Failed to query media files from MediaStore.");
            }
        }
    }

    @Override
    public void getFileSize(final String url, final GetFileSizeResponse callback) {
        try {
            // On success the callback gets the handler's size. If anything throws, it gets -1
            // instead and the original throwable is rethrown, so the caller always gets an answer
            // and the error still propagates.
            callback.call(mContentProviderHandler.getFileSize(url));
        } catch (Throwable caughtFromCall) {
            try {
                // If sending the failure value fails as well, that is only logged, so the original
                // throwable rethrown below is not masked.
                callback.call(-1L);
            } catch (MojoException e) {
                Log.e(TAG, "Failed to call the callback: ", e);
            }
            throw caughtFromCall;
        }
    }

    @Override
    public void getMimeType(final String url, final GetMimeTypeResponse callback) {
        try {
            callback.call(mContentProviderHandler.getMimeType(url));
        } catch (Throwable caughtFromCall) {
            try {
                callback.call(null);
            } catch (MojoException e) {
                Log.e(TAG, "Failed to call the callback: ", e);
            }
            throw caughtFromCall;
        }
    }

    @Override
    public void openThumbnail(
            final String url, final Size size, final OpenThumbnailResponse callback) {
        // The provider call may block, so it runs on the pool; onPostExecute delivers the result
        // on the Mojo thread.
        new MojoAsyncTask<UntypedHandle>() {
            @Override
            protected UntypedHandle doInBackground() {
                ParcelFileDescriptor pfd = mDocumentsProviderHandler.openThumbnail(
                        Uri.parse(url), new Point(size.width, size.height));
                // A missing thumbnail is answered with a null handle rather than an error.
                if (pfd == null) {
                    return null;
                }
                // detachFd hands ownership of the descriptor to the Mojo handle, so pfd no longer
                // closes it.
                return ArcBridgeSupport.getInstance().convertFileDescriptorToMojoHandle(
                        pfd.detachFd());
            }

            @Override
            protected void onPostExecute(final UntypedHandle handle) {
                try {
                    callback.call(handle);
                } catch (MojoException e) {
                    Log.e(TAG, "Failed to call the callback: ", e);
                }
            }
        }
                .execute();
    }

    @Override
    public void closeFileSession(final String urlId, final String message) {
        try {
            // Lookup, removal and close all happen under the lock shared with
            // updateFileSessionMapAndGetHandle, so a session cannot be closed while it is being
            // registered.
            synchronized (this) {
                final ParcelFileDescriptor pfd = mFileSessionMap.get(urlId);
                if (pfd == null) {
                    Log.e(TAG, "Failed to find the file descriptor for URL ID: " + urlId);
                    return;
                }
                // The entry is removed before closing, so a close that throws still drops the
                // session.
                mFileSessionMap.remove(urlId);
                // An empty message closes normally; any other text closes with an error that is
                // reported to the peer of the descriptor.
                if (message.isEmpty()) {
                    pfd.close();
                } else {
                    pfd.closeWithError(message);
                }
            }
        } catch (IOException | NullPointerException e) {
            Log.e(TAG, "Failed to close the file descriptor for URL ID: " + urlId, e);
        }
    }

    @Override
    public void openFileSessionToWrite(
            final Url url, final OpenFileSessionToWriteResponse callback) {
        // Opens the URL for writing off the Mojo thread, registers the session, and sends back its
        // ID together with a handle to a duplicate descriptor. The caller ends the session with
        // closeFileSession(urlId, message).
        new MojoAsyncTask<FileSession>() {
            @Override
            protected FileSession doInBackground() {
                try {
                    final String urlValue = url.url;
                    final ParcelFileDescriptor pfd = mContentProviderHandler.openFileToWrite(urlValue);
                    if (pfd == null) {
                        Log.e(TAG, "Failed to obtain fd for URL: " + urlValue);
                        return null;
                    }
                    // The ID is only created once a descriptor exists, so failed opens use no
                    // counter values.
                    final String urlId = createUrlID(urlValue);
                    final UntypedHandle handle = updateFileSessionMapAndGetHandle(urlId, pfd);
                    // The helper has already closed pfd on this path, so only logging remains.
                    if (handle == null) {
                        Log.e(TAG, "Failed to obtain handle for URL: " + urlValue);
                        return null;
                    }
                    final FileSession fileSession = new FileSession();
                    fileSession.urlId = urlId;
                    fileSession.fd = handle;
                    return fileSession;
                } catch (Throwable ignore) {
                    // Any throwable becomes a null session, so the callback still runs in
                    // onPostExecute.
                    return null;
                }
            }

            @Override
            protected void onPostExecute(final FileSession fileSession) {
                try {
                    callback.call(fileSession);
                } catch (MojoException e) {
                    Log.e(TAG, "Failed to call the callback: ", e);
                }
            }
        }
                .execute();
    }

    @Override
    public void openFileSessionToRead(final Url url, final OpenFileSessionToReadResponse callback) {
        // Same flow as openFileSessionToWrite, except the descriptor is opened for reading; both
        // kinds of session share one map and one close path.
        new MojoAsyncTask<FileSession>() {
            @Override
            protected FileSession doInBackground() {
                try {
                    final String urlValue = url.url;
                    final ParcelFileDescriptor pfd = mContentProviderHandler.openFileToRead(urlValue);
                    if (pfd == null) {
                        Log.e(TAG, "Failed to obtain fd for URL: " + urlValue);
                        return null;
                    }
                    final String urlId = createUrlID(urlValue);
                    final UntypedHandle handle = updateFileSessionMapAndGetHandle(urlId, pfd);
                    if (handle == null) {
                        Log.e(TAG, "Failed to obtain handle for URL: " + urlValue);
                        return null;
                    }
                    final FileSession fileSession = new FileSession();
                    fileSession.urlId = urlId;
                    fileSession.fd = handle;
                    return fileSession;
                } catch (Throwable ignore) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(final FileSession fileSession) {
                try {
                    callback.call(fileSession);
                } catch (MojoException e) {
                    Log.e(TAG, "Failed to call the callback: ", e);
                }
            }
        }
                .execute();
    }

    @Override
    public void getDocument(
            final String authority, final String docId, final GetDocumentResponse callback) {
        try {
            // Like getFileSize, but failures are answered with null; the document getters and the
            // create, rename, copy and move calls below use the same pattern.
            callback.call(mDocumentsProviderHandler.getDocument(authority, docId));
        } catch (Throwable caughtFromCall) {
            try {
                callback.call(null);
            } catch (MojoException e) {
                Log.e(TAG, "Failed to call the callback: ", e);
            }
            throw caughtFromCall;
        }
    }

    @Override
    public void getChildDocuments(final String authority, final String docId,
            final GetChildDocumentsResponse callback) {
        try {
            callback.call(mDocumentsProviderHandler.getChildDocuments(authority, docId));
        } catch (Throwable caughtFromCall) {
            try {
                callback.call(null);
            } catch (MojoException e) {
                Log.e(TAG, "Failed to call the callback: ", e);
            }
            throw caughtFromCall;
        }
    }

    @Override
    public void getRecentDocuments(final String authority, final String rootId,
            final GetRecentDocumentsResponse callback) {
        try {
            callback.call(mDocumentsProviderHandler.getRecentDocuments(authority, rootId));
        } catch (Throwable caughtFromCall) {
            try {
                callback.call(null);
            } catch (MojoException e) {
                Log.e(TAG, "Failed to call the callback: ", e);
            }
            throw caughtFromCall;
        }
    }

    @Override
    public void getRoots(final GetRootsResponse callback) {
        try {
            callback.call(mDocumentsProviderHandler.getRoots());
        } catch (Throwable caughtFromCall) {
            try {
                callback.call(null);
            } catch (MojoException e) {
                Log.e(TAG, "Failed to call the callback: ", e);
            }
            throw caughtFromCall;
        }
    }

    @Override
    public void getRootSize(final String authority, final String rootId,
            final GetRootSizeResponse callback) {
        try {
            callback.call(mDocumentsProviderHandler.getRootSize(authority, rootId));
        } catch (Throwable caughtFromCall) {
            try {
                callback.call(null);
            } catch (MojoException e) {
                Log.e(TAG, "Failed to call the callback: ", e);
            }
            throw caughtFromCall;
        }
    }

    @Override
    public void deleteDocument(
            final String authority, final String docId, final DeleteDocumentResponse callback) {
        try {
            // A failed delete is answered with false rather than null, matching the boolean
            // result.
            callback.call(mDocumentsProviderHandler.deleteDocument(authority, docId));
        } catch (Throwable caughtFromCall) {
            try {
                callback.call(false);
            } catch (MojoException e) {
                Log.e(TAG, "Failed to call the callback: ", e);
            }
            throw caughtFromCall;
        }
    }

    @Override
    public void renameDocument(final String authority, final String docId,
            final String updatedName, final RenameDocumentResponse callback) {
        try {
            callback.call(
                    mDocumentsProviderHandler.renameDocument(authority, docId, updatedName));
        } catch (Throwable caughtFromCall) {
            try {
                callback.call(null);
            } catch (MojoException e) {
                Log.e(TAG, "Failed to call the callback: ", e);
            }
            throw caughtFromCall;
        }
    }

    @Override
    public void createDocument(final String authority, final String parentId,
            final String mimeType, final String displayName,
            final CreateDocumentResponse callback) {
        try {
            callback.call(mDocumentsProviderHandler.createDocument(
                    authority, parentId, mimeType, displayName));
        } catch (Throwable caughtFromCall) {
            try {
                callback.call(null);
            } catch (MojoException e) {
                Log.e(TAG, "Failed to call the callback: ", e);
            }
            throw caughtFromCall;
        }
    }

    @Override
    public void copyDocument(final String authority, final String sourceId,
            final String docId, final CopyDocumentResponse callback) {
        try {
            callback.call(mDocumentsProviderHandler.copyDocument(authority, sourceId, docId));
        } catch (Throwable caughtFromCall) {
            try {
                callback.call(null);
            } catch (MojoException e) {
                Log.e(TAG, "Failed to call the callback: ", e);
            }
            throw caughtFromCall;
        }
    }

    @Override
    public void moveDocument(final String authority, final String sourceId,
            final String sourceParentId, final String targetParentId,
            final MoveDocumentResponse callback) {
        try {
            callback.call(mDocumentsProviderHandler.moveDocument(
                    authority, sourceId, sourceParentId, targetParentId));
        } catch (Throwable caughtFromCall) {
            try {
                callback.call(null);
            } catch (MojoException e) {
                Log.e(TAG, "Failed to call the callback: ", e);
            }
            throw caughtFromCall;
        }
    }

    @Override
    public void addWatcher(
            final String authority, final String docId, final AddWatcherResponse callback) {
        try {
            // A failed watch is answered with -1, the same failure value that getFileSize uses.
            callback.call(mDocumentsProviderHandler.addWatcher(authority, docId));
        } catch (Throwable caughtFromCall) {
            try {
                callback.call(-1L);
            } catch (MojoException e) {
                Log.e(TAG, "Failed to call the callback: ", e);
            }
            throw caughtFromCall;
        }
    }

    @Override
    public void removeWatcher(final long id, final RemoveWatcherResponse callback) {
        try {
            // A failure is answered with false, like deleteDocument.
            callback.call(mDocumentsProviderHandler.removeWatcher(id));
        } catch (Throwable caughtFromCall) {
            try {
                callback.call(false);
            } catch (MojoException e) {
                Log.e(TAG, "Failed to call the callback: ", e);
            }
            throw caughtFromCall;
        }
    }

    @Override
    public void openUrlsWithPermissionAndWindowInfo(OpenUrlsRequest request, WindowInfo info,
            OpenUrlsWithPermissionAndWindowInfoResponse callback) {
        try {
            // The callback takes no arguments, so the caller learns only that the request
            // finished, not whether any URL was opened.
            mOpenUrlsHandler.openUrlsWithPermission(request, info);
            callback.call();
        } catch (Throwable caughtFromCall) {
            try {
                callback.call();
            } catch (MojoException e) {
                Log.e(TAG, "Failed to call the callback: ", e);
            }
            throw caughtFromCall;
        }
    }
}
