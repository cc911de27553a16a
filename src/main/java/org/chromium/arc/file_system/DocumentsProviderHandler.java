/*
 * Answers the host's document requests by querying and changing installed apps' documents
 * providers through DocumentsContract, and turns cursor rows into Document, Root and RootSize
 * structs. Rename, create, copy and move each re-read the resulting URI through getDocument(Uri)
 * and queryDocuments, so the host gets the provider's current row rather than an echo of its
 * request. Watchers pair an ID from a counter with a ContentObserver in a map guarded by this
 * handler's monitor. Change events reach the host through the FileSystemHostHolder, under the
 * holder's own monitor. Exceptions are logged and turned into null, false or a shorter result
 * rather than thrown.
 */
package org.chromium.arc.file_system;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.AssetFileDescriptor;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.chromium.arc.mojom.Document;
import org.chromium.arc.mojom.FileSystemHost;
import org.chromium.arc.mojom.Root;
import org.chromium.arc.mojom.RootSize;

/**
 * Serves the host's document calls from the documents providers of installed apps, through
 * DocumentsContract. A failing provider gives null (false for delete, -1 for a watcher).
 */
class DocumentsProviderHandler {
    private static final String TAG = "DocumentsProviderHandler";
    /** The host's change type for a document that changed. */
    private static final int CHANGE_TYPE_CHANGED = 0;

    private final Context mContext;
    /**
     * Supplies the host that watcher callbacks notify; its monitor is held while the host is
     * looked up and called.
     */
    private final FileSystemHostHolder mHostHolder;
    /** Watcher IDs and their observers. Guarded by this handler's lock. */
    private final Map<Long, ContentObserver> mWatchers = new HashMap<>();
    /**
     * IDs start at 1 and grow by one per addWatcher under this handler's monitor, so no two
     * watchers of one handler share an ID.
     */
    private long mNextWatcherId = 1;

    DocumentsProviderHandler(Context context, FileSystemHostHolder hostHolder) {
        mContext = context;
        mHostHolder = hostHolder;
    }

    /** Returns the document's thumbnail of about the given size, or null when it has none. */
    ParcelFileDescriptor openThumbnail(Uri uri, Point size) {
        // The provider reads the wanted thumbnail size from EXTRA_SIZE in the options bundle.
        final Bundle opts = new Bundle();
        opts.putParcelable(ContentResolver.EXTRA_SIZE, size);
        try {
            final AssetFileDescriptor afd = mContext.getContentResolver()
                    .openTypedAssetFileDescriptor(uri, "image/*", opts, null);
            // Only the underlying ParcelFileDescriptor is returned, and the asset's offset and
            // length are dropped; a null asset means no stream and gives null.
            return afd != null ? afd.getParcelFileDescriptor() : null;
        } catch (Exception e) {
            // Any exception, including a missing file or a refused permission, is logged and gives
            // null.
            Log.e(TAG, "Failed to open the thumbnail of " + uri, e);
            return null;
        }
    }

    /**
     * Keeps only the first row of the single-document query; a failed query and an empty cursor
     * both give null.
     */
    Document getDocument(String authority, String docId) {
        final Document[] documents =
                queryDocuments(DocumentsContract.buildDocumentUri(authority, docId));
        return documents != null && documents.length > 0 ? documents[0] : null;
    }

    /**
     * Null means the query failed, while an empty directory gives an empty array.
     */
    Document[] getChildDocuments(String authority, String parentId) {
        return queryDocuments(DocumentsContract.buildChildDocumentsUri(authority, parentId));
    }

    Document[] getRecentDocuments(String authority, String rootId) {
        return queryDocuments(DocumentsContract.buildRecentDocumentsUri(authority, rootId));
    }

    /** Returns the roots of every installed documents provider; a failing one is left out. */
    Root[] getRoots() {
        // Providers are found by the PROVIDER_INTERFACE action that each documents provider
        // declares; flags 0 asks for no extra filtering.
        final List<Root> roots = new ArrayList<>();
        for (ResolveInfo info : mContext.getPackageManager().queryIntentContentProviders(
                     new Intent(DocumentsContract.PROVIDER_INTERFACE), 0)) {
            final String authority = info.providerInfo.authority;
            // try-with-resources closes the cursor on every path, including the exception that
            // skips to the catch.
            try (Cursor cursor = mContext.getContentResolver().query(
                         DocumentsContract.buildRootsUri(authority), null,
                         null /* queryArgs */, null)) {
                // A null cursor ends the loop at once, so that authority adds no roots.
                while (cursor != null && cursor.moveToNext()) {
                    final Root root = new Root();
                    root.authority = authority;
                    root.rootId = getString(cursor, DocumentsContract.Root.COLUMN_ROOT_ID);
                    root.documentId = getString(cursor, DocumentsContract.Root.COLUMN_DOCUMENT_ID);
                    root.title = getString(cursor, DocumentsContract.Root.COLUMN_TITLE);
                    final String mimeTypes =
                            getString(cursor, DocumentsContract.Root.COLUMN_MIME_TYPES);
                    root.mimeTypes = mimeTypes != null ? mimeTypes.split("\n") : null;
                    roots.add(root);
                }
            } catch (Exception e) {
                // Only this authority is abandoned. Roots already added from its earlier rows stay
                // in the list, and the loop goes on to the next provider.
                Log.e(TAG, "Failed to get the roots of " + authority, e);
            }
        }
        // With no providers, or only failing ones, the result is an empty array, not null.
        return roots.toArray(new Root[0]);
    }

    /**
     * Scans every root of the authority for a matching ID; null when none matches or the query
     * fails. A null rootId throws inside the try and so also gives null.
     */
    RootSize getRootSize(String authority, String rootId) {
        try (Cursor cursor = mContext.getContentResolver().query(
                     DocumentsContract.buildRootsUri(authority), null, null /* queryArgs */,
                     null)) {
            while (cursor != null && cursor.moveToNext()) {
                if (rootId.equals(getString(cursor, DocumentsContract.Root.COLUMN_ROOT_ID))) {
                    final RootSize rootSize = new RootSize();
                    // A missing or NULL size column becomes -1, which keeps an unknown size apart
                    // from an empty root.
                    rootSize.availableBytes =
                            getLong(cursor, DocumentsContract.Root.COLUMN_AVAILABLE_BYTES, -1);
                    rootSize.capacityBytes =
                            getLong(cursor, DocumentsContract.Root.COLUMN_CAPACITY_BYTES, -1);
                    return rootSize;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to get the size of root " + rootId, e);
        }
        return null;
    }

    boolean deleteDocument(String authority, String docId) {
        try {
            // Any exception from the provider is logged and gives false.
            return DocumentsContract.deleteDocument(mContext.getContentResolver(),
                    DocumentsContract.buildDocumentUri(authority, docId));
        } catch (Exception e) {
            Log.e(TAG, "Failed to delete " + docId, e);
            return false;
        }
    }

    Document renameDocument(String authority, String docId, String displayName) {
        try {
            // The document is re-read so the host sees the new display name.
            final Uri renamed = DocumentsContract.renameDocument(mContext.getContentResolver(),
                    DocumentsContract.buildDocumentUri(authority, docId), displayName);
            // A provider that keeps the document ID answers null.
            return getDocument(renamed != null
                            ? renamed : DocumentsContract.buildDocumentUri(authority, docId));
        } catch (Exception e) {
            Log.e(TAG, "Failed to rename " + docId, e);
            return null;
        }
    }

    Document createDocument(
            String authority, String parentId, String mimeType, String displayName) {
        try {
            // A null URI from createDocument passes through getDocument(Uri) as null.
            return getDocument(DocumentsContract.createDocument(
                    mContext.getContentResolver(),
                    DocumentsContract.buildDocumentUri(authority, parentId), mimeType,
                    displayName));
        } catch (Exception e) {
            Log.e(TAG, "Failed to create " + displayName + " in " + parentId, e);
            return null;
        }
    }

    Document copyDocument(String authority, String sourceId, String targetParentId) {
        try {
            // Source and target parent are in the same authority; the copy's URI is re-queried for
            // its row.
            return getDocument(DocumentsContract.copyDocument(
                    mContext.getContentResolver(),
                    DocumentsContract.buildDocumentUri(authority, sourceId),
                    DocumentsContract.buildDocumentUri(authority, targetParentId)));
        } catch (Exception e) {
            Log.e(TAG, "Failed to copy " + sourceId, e);
            return null;
        }
    }

    Document moveDocument(String authority, String sourceId, String sourceParentId,
            String targetParentId) {
        try {
            // The source's parent is passed along with the target; all three URIs are built in the
            // one authority.
            return getDocument(DocumentsContract.moveDocument(
                    mContext.getContentResolver(),
                    DocumentsContract.buildDocumentUri(authority, sourceId),
                    DocumentsContract.buildDocumentUri(authority, sourceParentId),
                    DocumentsContract.buildDocumentUri(authority, targetParentId)));
        } catch (Exception e) {
            Log.e(TAG, "Failed to move " + sourceId, e);
            return null;
        }
    }

    /**
     * Watches the document and everything below it; each change is reported to the host with
     * the returned ID.
     */
    synchronized long addWatcher(String authority, String docId) {
        // The ID is taken before the observer is registered. If registration throws, that ID is
        // used up but never stored, and the exception reaches the caller.
        final long id = mNextWatcherId++;
        // With a null handler, onChange runs on the thread that delivers the notification, so it
        // takes the holder's monitor itself.
        final ContentObserver observer = new ContentObserver(null /* handler */) {
            @Override
            public void onChange(boolean selfChange) {
                // This is the monitor that FileSystemHostHolder.set takes, so the host and its
                // version are read together and the call can't interleave with a replacement.
                synchronized (mHostHolder) {
                    // A minimum version of 0 accepts any host with a non-negative version; null
                    // means no usable host, and the event is dropped.
                    final FileSystemHost host = mHostHolder.getLocked(0);
                    if (host == null) {
                        Log.e(TAG, "Failed to obtain host for 'onDocumentChanged()' event.");
                        return;
                    }
                    // Every change under the watched document, whatever its kind, is reported with
                    // the one change type and the watcher's ID.
                    host.onDocumentChanged(id, CHANGE_TYPE_CHANGED);
                }
            }
        };
        // notifyForDescendants makes changes to URIs below the document fire too, such as its
        // children's.
        mContext.getContentResolver().registerContentObserver(
                DocumentsContract.buildDocumentUri(authority, docId),
                /* notifyForDescendants */ true, observer);
        // The observer is stored only after registration succeeds, so every stored observer can be
        // unregistered by removeWatcher.
        mWatchers.put(id, observer);
        return id;
    }

    /** Stops a watcher; false when no watcher has the ID. */
    synchronized boolean removeWatcher(long id) {
        // An unknown or already removed ID gives null here, so a second remove of the same ID
        // returns false.
        final ContentObserver observer = mWatchers.remove(id);
        if (observer == null) {
            return false;
        }
        mContext.getContentResolver().unregisterContentObserver(observer);
        return true;
    }

    /** Returns the document at the URI, or null for a null URI. */
    private Document getDocument(Uri uri) {
        // The URI is split back into authority and document ID and re-queried.
        // DocumentsContract.getDocumentId throws for a non-document URI; the public callers catch
        // that and return null.
        return uri != null
                ? getDocument(uri.getAuthority(), DocumentsContract.getDocumentId(uri)) : null;
    }

    /** Returns the documents of the query, or null when the provider fails. */
    private Document[] queryDocuments(Uri uri) {
        // The Bundle form, which documents providers serve.
        try (Cursor cursor = mContext.getContentResolver().query(
                     uri, null, null /* queryArgs */, null)) {
            // A null cursor gives null, the same answer as an exception, so the caller can't tell
            // the two apart.
            if (cursor == null) {
                return null;
            }
            // The array is sized from getCount before reading, and each row fills the next slot; a
            // 3-row cursor yields documents[0] to documents[2].
            final Document[] documents = new Document[cursor.getCount()];
            for (int i = 0; cursor.moveToNext(); ++i) {
                final Document document = new Document();
                document.documentId =
                        getString(cursor, DocumentsContract.Document.COLUMN_DOCUMENT_ID);
                document.displayName =
                        getString(cursor, DocumentsContract.Document.COLUMN_DISPLAY_NAME);
                document.mimeType = getString(cursor, DocumentsContract.Document.COLUMN_MIME_TYPE);
                // An absent or NULL size becomes -1 so it isn't mistaken for 0 bytes; lastModified
                // falls back to 0.
                document.size = getLong(cursor, DocumentsContract.Document.COLUMN_SIZE, -1);
                document.lastModified =
                        getLong(cursor, DocumentsContract.Document.COLUMN_LAST_MODIFIED, 0);
                // The flags are read as a long and narrowed to int, matching the int FLAG_ bit
                // constants.
                final int flags = (int) getLong(cursor, DocumentsContract.Document.COLUMN_FLAGS, 0);
                // Each capability is one bit of the flags; a missing flags column gives 0, which
                // makes all three false.
                document.supportsDelete =
                        (flags & DocumentsContract.Document.FLAG_SUPPORTS_DELETE) != 0;
                document.supportsRename =
                        (flags & DocumentsContract.Document.FLAG_SUPPORTS_RENAME) != 0;
                document.dirSupportsCreate =
                        (flags & DocumentsContract.Document.FLAG_DIR_SUPPORTS_CREATE) != 0;
                documents[i] = document;
            }
            return documents;
        } catch (Exception e) {
            Log.e(TAG, "Failed to query " + uri, e);
            return null;
        }
    }

    /**
     * An absent column has index -1, which gives null instead of a read at that index.
     */
    private static String getString(Cursor cursor, String column) {
        final int index = cursor.getColumnIndex(column);
        return index < 0 ? null : cursor.getString(index);
    }

    /**
     * The fallback covers both an absent column and a NULL cell, so a NULL never reads as a
     * number.
     */
    private static long getLong(Cursor cursor, String column, long fallback) {
        final int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? fallback : cursor.getLong(index);
    }
}
