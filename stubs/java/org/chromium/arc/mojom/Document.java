// Stand-in for the generated Mojo struct arc.mojom.Document
// (outside code, not this app's).
package org.chromium.arc.mojom;

/** A document of a documents provider. */
public final class Document {
    public String documentId;
    public String displayName;
    public String mimeType;
    public long size;
    public long lastModified;
    public boolean supportsDelete;
    public boolean supportsRename;
    public boolean dirSupportsCreate;
}
