package org.chromium.arc.wayland;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * This interface is used to access Wayland services from Chrome.
 * It is declared here to be used in compile time. It is not generated from AIDL files.
 *
 * @hide
 */
public interface IWaylandService extends IInterface {
    static abstract class Stub extends Binder implements IWaylandService {
        /** Converts an IBinder to IWaylandService */
        public static IWaylandService asInterface(IBinder binder) {
            if (binder == null) return null;
            // A binder living in the same process returns its own object here, which skips parcel
            // marshalling.
            IInterface iface = binder.queryLocalInterface("org.chromium.arc.wayland.IWaylandService");
            if (iface instanceof IWaylandService) {
                return (IWaylandService) iface;
            }
            return new Proxy(binder);
        }
    }

    /**
     * TranslateDisplayId() requests a local Wayland instance to translate a Chrome's display ID to Android's
     * display ID.
     *
     * @param chromeDisplayId is Chrome's display ID.
     * @return Android's display ID.
     */
    int translateDisplayId(long chromeDisplayId) throws RemoteException;

    /** Used for accessing Wayland service from Chrome process */
    class Proxy implements IWaylandService {
        private final IBinder mRemote;

        Proxy(IBinder binder) {
            mRemote = binder;
        }

        @Override
        public IBinder asBinder() {
            return mRemote;
        }

        /* IWaylandService implementation */
        @Override
        public int translateDisplayId(long chromeDisplayId) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
              data.writeInterfaceToken("org.chromium.arc.wayland.IWaylandService");
              data.writeLong(chromeDisplayId);
              // The transaction code and the interface token must match what the service side
              // expects. Flags of 0 make this a blocking two-way call.
              mRemote.transact(IBinder.FIRST_CALL_TRANSACTION + 11, data, reply, 0 /* flags */);
              // This rethrows any exception the service wrote into the reply. It must come before
              // readInt so the reply is read in the order it was written.
              reply.readException();
              return reply.readInt();
            } finally {
              reply.recycle();
              data.recycle();
            }
        }
    }
}
