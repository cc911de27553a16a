// Stand-in for the generated Mojo struct arc.mojom.MediaStoreDownloadMetadata
// (outside code, not this app's).
package org.chromium.arc.mojom;

/** What MediaStore knows of a download. */
public final class MediaStoreDownloadMetadata {
    public String displayName;
    public String ownerPackageName;
    public org.chromium.mojo_base.mojom.FilePath relativePath;
}
