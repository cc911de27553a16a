// Stand-in for the container's data-device service interface (outside code, not this app's):
// the service is reached in-process, through its binder's local interface.
package com.android.server.arc.data_device;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IArcDataDeviceProviderService extends IInterface {
    String DESCRIPTOR = "com.android.server.arc.data_device.IArcDataDeviceProviderService";

    /** Tells the service that uid accessed the content at uri. */
    void notifyContentProviderAccess(String uri, int uid) throws RemoteException;

    abstract class Stub extends Binder implements IArcDataDeviceProviderService {
        public static IArcDataDeviceProviderService asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface iface = binder.queryLocalInterface(DESCRIPTOR);
            if (iface instanceof IArcDataDeviceProviderService) {
                return (IArcDataDeviceProviderService) iface;
            }
            return null;
        }
    }
}
