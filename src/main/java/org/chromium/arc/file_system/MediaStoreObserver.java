package org.chromium.arc.file_system;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * A wrapper of ContentObserver which observes a specified MediaStore URI.
 *
 * If provided, |projection| and |selection| values are used to query for content.  Subclasses
 * should handle the onChange(Uri uri, Map<String, String> metadata) result passed.
 **/
class MediaStoreObserver extends ContentObserver {
    private static final String TAG = MediaStoreObserver.class.getSimpleName();

    private final Uri mRootUri;
    private ContentResolver mContentResolver;

    MediaStoreObserver(final Uri rootUri) {
        // With a null handler, onChange() is delivered directly on the binder thread that reports
        // the change.
        super(null /* handler */);
        mRootUri = rootUri;
    }

    /**
     * Registering again first drops the earlier registration, so the observer is registered with
     * at most one resolver at a time.
     */
    void registerWith(ContentResolver contentResolver) {
        if (mContentResolver != null) {
            unregister();
        }
        mContentResolver = contentResolver;
        mContentResolver.registerContentObserver(mRootUri, /* notifyForDescendents */ true, this);
    }

    void unregister() {
        if (mContentResolver != null) {
            mContentResolver.unregisterContentObserver(this);
            mContentResolver = null;
        }
    }

    protected String[] getProjection() {
        // If no projection() is provided, it will query with a null projection, and return all
        // columns.
        return null;
    }

    protected String getSelection() {
        // If no selection() is provided, it will query with a null selection, and return all
        // rows.  The first returned row will be passed to onChange(Uri uri,
        // Map<String, String> metadata).
        return null;
    }

    protected void onChange(final Uri uri, final Map<String, String> metadata) {}

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        // The prefix check on the string forms filters out notifications for URIs outside the
        // root. Only the first matching row is reported. Column values come from getString(), so
        // SQL NULL becomes a null map value.
        if (uri.toString().startsWith(mRootUri.toString())) {
            try (Cursor result = mContentResolver.query(
                         uri, getProjection(), getSelection(), null, null)) {
                if (result != null && result.moveToFirst()) {
                    final Map<String, String> metadata = new HashMap<>();
                    for (int i = 0; i < result.getColumnCount(); ++i) {
                        metadata.put(result.getColumnName(i), result.getString(i));
                    }
                    onChange(uri, metadata);
                }
            } catch (IllegalArgumentException e) {
                // Only IllegalArgumentException is caught here. Other query exceptions propagate
                // to the caller of onChange().
                Log.e(TAG, e.getMessage());
            }
        }
    }
}
