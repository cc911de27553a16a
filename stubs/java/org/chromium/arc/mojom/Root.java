// Stand-in for the generated Mojo struct arc.mojom.Root
// (outside code, not this app's).
package org.chromium.arc.mojom;

/** A root of a documents provider. */
public final class Root {
    public String authority;
    public String rootId;
    public String documentId;
    public String title;
    public String[] mimeTypes;
}
