// Stand-in for the generated Mojo struct arc.mojom.WindowInfo
// (outside code, not this app's).
package org.chromium.arc.mojom;

/** The host window that an app opens in. */
public final class WindowInfo {
    public long displayId;
}
