package org.chromium.arc.file_system;

import org.chromium.arc.CancellationRelay;
import org.chromium.arc.mojom.FileSystemHost;
import org.chromium.arc.mojom.FileSystemInstance;

/**
 * Holds the desktop host's FileSystemHost proxy and the version it speaks. Callers look the host
 * up and call it while holding this holder's monitor, which their waits for replies give up.
 */
public class FileSystemHostHolder {
    private static final FileSystemHostHolder sInstance = new FileSystemHostHolder();

    private final CancellationRelay mCancellationRelay = new CancellationRelay(this);
    private FileSystemHost mHost;
    private int mVersion;

    public static FileSystemHostHolder getInstance() {
        return sInstance;
    }

    /** Cancels the waits on the previous host's replies. */
    public CancellationRelay getCancellationRelay() {
        return mCancellationRelay;
    }

    /**
     * Returns the host, or null when there is none or it speaks a version below minVersion. The
     * caller holds this holder's monitor.
     */
    public FileSystemHost getLocked(int minVersion) {
        return mHost != null && mVersion >= minVersion ? mHost : null;
    }

    /** Replaces the host and answers init. Waits on the previous host's replies are cancelled. */
    public void set(FileSystemHost host, int version, FileSystemInstance.InitResponse callback) {
        synchronized (this) {
            mCancellationRelay.cancelAll();
            mHost = host;
            mVersion = version;
        }
        callback.call();
    }
}
