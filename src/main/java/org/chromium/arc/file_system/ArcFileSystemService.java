/*
 * Started by any broadcast its Receiver gets, the service builds the file system instance and a
 * MediaStore delegate, then asks ArcBridgeSupport for the bridge. Once the bridge is ready, the
 * instance is handed to the host.
 */
package org.chromium.arc.file_system;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import org.chromium.arc.bridge.ArcBridgeSupport;
import org.chromium.arc.bridge.ArcService;
import org.chromium.arc.mojom.ArcBridgeHost;

/**
 * The service that listens to ArcBridge and houses the bridge endpoints to handle document
 * and file system calls.
 */
public class ArcFileSystemService extends Service implements ArcService {
    private static final String TAG = ArcFileSystemService.class.getSimpleName();

    private FileSystemInstanceImpl mInstanceImpl;
    private MediaStoreDelegate mMediaStoreDelegate;

    public static class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The incoming intent is not inspected: any broadcast delivered here starts the
            // service.
            context.startService(new Intent(context, ArcFileSystemService.class));
        }
    }

    @Override
    public void onCreate() {
        Log.i(TAG, "Starting service...");
        super.onCreate();
        mInstanceImpl = new FileSystemInstanceImpl(this);
        mMediaStoreDelegate = new MediaStoreDelegate(this);

        // The request completes later through onBridgeReady, which is why mInstanceImpl must
        // already exist at this point.
        ArcBridgeSupport.getInstance().requestArcBridgeProxyAsync(
                getApplicationContext(), this, 13);
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "Stopping service...");
        // Lets the delegate created in onCreate shut down before super.onDestroy.
        mMediaStoreDelegate.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBridgeReady(ArcBridgeHost bridge) {
        Log.i(TAG, "Bridge ready.");
        bridge.onFileSystemInstanceReady(mInstanceImpl);
    }

    @Override
    public void onBridgeVersionMismatch(int bridgeVersion) {
        Log.e(TAG, "Bridge version mismatch: " + bridgeVersion);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service runs only through startService.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Asks the system to recreate the service if its process is killed, so onCreate runs again
        // and the bridge is requested anew.
        return START_STICKY;
    }
}
