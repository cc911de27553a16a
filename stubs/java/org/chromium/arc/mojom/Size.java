// Stand-in for the generated Mojo struct arc.mojom.Size
// (outside code, not this app's).
package org.chromium.arc.mojom;

/** A thumbnail size in pixels. */
public final class Size {
    public int width;
    public int height;
}
