// Stand-in for the generated Mojo union arc.mojom.MediaStoreMetadata (outside code, not this
// app's).
package org.chromium.arc.mojom;

/** Metadata of a MediaStore item; downloads are the one kind. */
public final class MediaStoreMetadata {
    private MediaStoreDownloadMetadata mDownload;

    public MediaStoreDownloadMetadata getDownload() {
        return mDownload;
    }

    public void setDownload(MediaStoreDownloadMetadata download) {
        mDownload = download;
    }
}
