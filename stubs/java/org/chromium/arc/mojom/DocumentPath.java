// Stand-in for the generated Mojo struct arc.mojom.DocumentPath
// (outside code, not this app's).
package org.chromium.arc.mojom;

/** A document's path in its provider. */
public final class DocumentPath {
    public String authority;
    public String rootId;
    public String[] path;
}
