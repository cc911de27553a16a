// Stand-in for the Mojo system library's handle (outside code, not this app's): it carries a raw
// file descriptor across the stand-in bridge, as a Mojo platform handle does.
package org.chromium.mojo.system;

/** A handle that owns one raw file descriptor. */
public class UntypedHandle {
    private final int mFd;

    public UntypedHandle(int fd) {
        mFd = fd;
    }

    /** The raw file descriptor that the handle wraps. */
    public int getFd() {
        return mFd;
    }
}
