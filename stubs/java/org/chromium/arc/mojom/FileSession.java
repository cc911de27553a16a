// Stand-in for the generated Mojo struct arc.mojom.FileSession
// (outside code, not this app's).
package org.chromium.arc.mojom;

/** A file session opened for the host. */
public final class FileSession {
    public String urlId;
    public org.chromium.mojo.system.UntypedHandle fd;
}
