/*
 * Watches the external Downloads collection and reports downloads added after construction to the
 * host. The anonymous MediaStoreObserver supplies the columns and row filter used for its query,
 * and receives the first matching row as a column-to-value map. onChange skips URIs it has already
 * reported, turns the map into MediaStoreMetadata, and calls the host while holding the holder's
 * lock. onDestroy unregisters the observer; calling it more than once does nothing further.
 */
package org.chromium.arc.file_system;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.chromium.arc.mojom.FileSystemHost;
import org.chromium.arc.mojom.MediaStoreDownloadMetadata;
import org.chromium.arc.mojom.MediaStoreMetadata;
import org.chromium.mojo_base.mojom.FilePath;
import org.chromium.url.mojom.Url;

/**
 * Observes the MediaStore databases and forwards related data via the instance.
 */
class MediaStoreDelegate {
    /**
     * Not final, so onDestroy can clear it and later calls skip the unregister.
     */
    private MediaStoreObserver mDownloadAddedObserver;

    MediaStoreDelegate(final Context context) {
        mDownloadAddedObserver = new MediaStoreObserver(
                MediaStore.Downloads.EXTERNAL_CONTENT_URI) {
            // The time when this observer is created.
            private final long mCreationTimeMillis = System.currentTimeMillis();

            // URIs we have already notified.
            private final Set<Integer> mNotifiedUris = new HashSet<>();

            @Override
            public String[] getProjection() {
                // These three column names become the map keys that toMojo switches on.
                return new String[] {
                        MediaStore.Downloads.DISPLAY_NAME, MediaStore.Downloads.OWNER_PACKAGE_NAME,
                        MediaStore.Downloads.RELATIVE_PATH,
                };
            }

            // Filter elements which have been available since the creation time.
            @Override
            public String getSelection() {
                // DATE_ADDED is compared in seconds, so the creation time is truncated: 5,999 ms
                // gives 5. A row added earlier within that same second therefore also passes.
                final long creationTimeInSec = TimeUnit.MILLISECONDS.toSeconds(mCreationTimeMillis);
                // Also excludes rows still pending and rows with no owner package.
                return String.format("(%s >= %d) AND (%s = 0) AND (%s IS NOT NULL)",
                        MediaStore.Downloads.DATE_ADDED, creationTimeInSec,
                        MediaStore.Downloads.IS_PENDING, MediaStore.Downloads.OWNER_PACKAGE_NAME);
            }

            @Override
            public void onChange(final Uri downloadUri, final Map<String, String> data) {
                // Do not notify the same URI twice.
                // Use a hash to avoid storing the entire URI object.
                if (!mNotifiedUris.add(downloadUri.hashCode())) {
                    return;
                }
                FileSystemHostHolder holder = FileSystemHostHolder.getInstance();
                synchronized (holder) {
                    // The holder stays locked across the lookup and the call, so the host cannot
                    // be swapped in between.
                    final FileSystemHost host = holder.getLocked(23);
                    if (host == null) {
                        Log.e("MediaStoreDelegate",
                                "Failed to obtain host for 'onMediaStoreUriAdded()' event.");
                        return;
                    }
                    host.onMediaStoreUriAdded(toUrl(downloadUri), toMojo(data));
                }
            }

            private MediaStoreMetadata toMojo(final Map<String, String> data) {
                final MediaStoreMetadata metadata = new MediaStoreMetadata();
                metadata.setDownload(new MediaStoreDownloadMetadata());
                for (final Map.Entry<String, String> entry : data.entrySet()) {
                    // Keys not listed here are ignored, and a column missing from the map leaves
                    // its field unset.
                    switch (entry.getKey()) {
                        case MediaStore.Downloads.DISPLAY_NAME:
                            metadata.getDownload().displayName = entry.getValue();
                            break;
                        case MediaStore.Downloads.OWNER_PACKAGE_NAME:
                            metadata.getDownload().ownerPackageName = entry.getValue();
                            break;
                        case MediaStore.Downloads.RELATIVE_PATH:
                            metadata.getDownload().relativePath = toFilePath(entry.getValue());
                            break;
                    }
                }
                return metadata;
            }

            private FilePath toFilePath(final String path) {
                FilePath filePath = new FilePath();
                filePath.path = path;
                return filePath;
            }

            private Url toUrl(final Uri uri) {
                final Url url = new Url();
                url.url = uri.toString();
                return url;
            }
        };
        // Registration happens in the constructor, so changes are observed from the moment the
        // delegate exists.
        mDownloadAddedObserver.registerWith(context.getContentResolver());
    }

    void onDestroy() {
        if (mDownloadAddedObserver != null) {
            mDownloadAddedObserver.unregister();
            mDownloadAddedObserver = null;
        }
    }
}
