// Stand-in for the desktop host's end of the bridge (ArcBridgeHost): it connects to the
// stand-in bridge and, when the app hands it the file system instance, calls init with its
// FileSystemHost, as the host does.
package org.chromium.arc.host;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.chromium.arc.bridge.ArcBridgeSupport;
import org.chromium.arc.mojom.ArcBridgeHost;
import org.chromium.arc.mojom.FileSystemHost;
import org.chromium.arc.mojom.FileSystemInstance;
import org.chromium.mojo.system.MojoException;

public class DesktopHost implements ArcBridgeHost {
    private final FileSystemHost mFileSystemHost;
    private final CountDownLatch mInitAnswered = new CountDownLatch(1);
    private volatile FileSystemInstance mInstance;

    public DesktopHost(FileSystemHost fileSystemHost) {
        mFileSystemHost = fileSystemHost;
    }

    /** Connects to the bridge, speaking the given bridge version. */
    public void connect(int bridgeVersion) {
        ArcBridgeSupport.getInstance().connect(this, bridgeVersion);
    }

    @Override
    public void onFileSystemInstanceReady(FileSystemInstance instance) {
        mInstance = instance;
        instance.init(mFileSystemHost, mInitAnswered::countDown);
    }

    /** The instance once init was answered, or null when it was not within the timeout. */
    public FileSystemInstance awaitInstance(long timeoutSeconds) throws InterruptedException {
        return mInitAnswered.await(timeoutSeconds, TimeUnit.SECONDS) ? mInstance : null;
    }

    @Override
    public void onConnectionError(MojoException e) {}

    @Override
    public void close() {}
}
