// Stand-in for the generated Mojo struct mojo_base.mojom.FilePath (outside code, not this app's).
package org.chromium.mojo_base.mojom;

public final class FilePath {
    public String path;
}
