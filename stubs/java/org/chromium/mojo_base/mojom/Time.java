// Stand-in for the generated Mojo struct mojo_base.mojom.Time (outside code, not this app's).
package org.chromium.mojo_base.mojom;

/** Microseconds since the Windows epoch (1601-01-01). */
public final class Time {
    public long internalValue;
}
