// Stand-in for the generated Mojo struct arc.mojom.RootSize
// (outside code, not this app's).
package org.chromium.arc.mojom;

/** The space of a documents provider root. */
public final class RootSize {
    public long availableBytes;
    public long capacityBytes;
}
