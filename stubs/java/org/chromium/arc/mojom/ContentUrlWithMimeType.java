// Stand-in for the generated Mojo struct arc.mojom.ContentUrlWithMimeType
// (outside code, not this app's).
package org.chromium.arc.mojom;

/** A content URL with its MIME type. */
public final class ContentUrlWithMimeType {
    public org.chromium.url.mojom.Url contentUrl;
    public String mimeType;
}
