// Stand-in for the container's bridge library (outside code, not this app's). The desktop host
// connects its end with connect(); services that asked for it before are answered then. Replies
// run on one "Mojo" thread, and file descriptors travel as UntypedHandles.
package org.chromium.arc.bridge;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BiConsumer;

import org.chromium.arc.mojom.ArcBridgeHost;
import org.chromium.mojo.bindings.ConnectionErrorHandler;
import org.chromium.mojo.bindings.Interface;
import org.chromium.mojo.system.UntypedHandle;

public class ArcBridgeSupport {
    private static final ArcBridgeSupport sInstance = new ArcBridgeSupport();

    private final ExecutorService mMojoThread = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "Mojo");
        thread.setDaemon(true);
        return thread;
    });
    private final List<Runnable> mPending = new ArrayList<>();
    private ArcBridgeHost mHost;
    private int mVersion;

    public static ArcBridgeSupport getInstance() {
        return sInstance;
    }

    /** The desktop host's side: connects its end of the bridge, speaking the given version. */
    public void connect(ArcBridgeHost host, int version) {
        final List<Runnable> pending;
        synchronized (this) {
            mHost = host;
            mVersion = version;
            pending = new ArrayList<>(mPending);
            mPending.clear();
        }
        pending.forEach(mMojoThread::execute);
    }

    /** Hands the host's end to the service once it is connected, if it speaks minVersion. */
    public void requestArcBridgeProxyAsync(Context context, ArcService service, int minVersion) {
        final Runnable answer = () -> {
            final ArcBridgeHost host;
            final int version;
            synchronized (this) {
                host = mHost;
                version = mVersion;
            }
            if (version < minVersion) {
                service.onBridgeVersionMismatch(version);
            } else {
                service.onBridgeReady(host);
            }
        };
        synchronized (this) {
            if (mHost == null) {
                mPending.add(answer);
                return;
            }
        }
        mMojoThread.execute(answer);
    }

    /**
     * Gives a proxy that may be called from any thread, with the version that the remote side
     * speaks. In one process the remote object itself serves as that proxy.
     */
    public static <I extends Interface> void buildThreadSafeProxy(I proxy,
            Interface.Manager<I> manager, ConnectionErrorHandler connectionErrorHandler,
            BiConsumer<I, Integer> callback) {
        final int version = proxy instanceof Interface.Proxy
                ? ((Interface.Proxy) proxy).getVersion() : 0;
        callback.accept(proxy, version);
    }

    public UntypedHandle convertFileDescriptorToMojoHandle(int fd) {
        return fd < 0 ? null : new UntypedHandle(fd);
    }

    public int convertMojoHandleToFileDescriptor(UntypedHandle handle) {
        return handle.getFd();
    }

    public void runOnMojoThread(Runnable runnable) {
        mMojoThread.execute(runnable);
    }
}
