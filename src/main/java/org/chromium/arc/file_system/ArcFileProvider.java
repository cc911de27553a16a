/*
 * Serves files like a plain FileProvider, but first reports each openFile call, with its URI and
 * calling UID, to a service looked up once in onCreate. A missing service or a failed report never
 * stops the file from opening.
 */
package org.chromium.arc.file_system;

import android.net.Uri;
import android.os.Binder;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.android.server.arc.data_device.IArcDataDeviceProviderService;

import java.io.FileNotFoundException;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A FileProvider that notifies the data device provider service of each access, together with
 * the calling UID, before opening the file.
 */
public class ArcFileProvider extends FileProvider {
    /**
     * Written in onCreate and read in openFile, which can run on other threads; the atomic
     * reference makes the stored proxy visible to them.
     */
    private final AtomicReference<IArcDataDeviceProviderService> mDataDeviceProviderService =
            new AtomicReference<>();

    @Override
    public boolean onCreate() {
        mDataDeviceProviderService.set(
                IArcDataDeviceProviderService.Stub.asInterface(ServiceManager.getService(
                        "arc_data_device_provider_service")));

        return super.onCreate();
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try {
            IArcDataDeviceProviderService dp = mDataDeviceProviderService.get();
            if (dp != null) {
                // getCallingUid is read while handling the incoming call, so it identifies the app
                // that asked for the file.
                dp.notifyContentProviderAccess(uri.toString(), Binder.getCallingUid());
            }
        } catch (RemoteException e) {
            Log.e("ArcFileProvider", "Failed to call notifyContentProviderAccess", e);
        }
        return super.openFile(uri, mode);
    }
}
