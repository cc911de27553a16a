// Stand-in for the container's Wayland service (registered as "Wayland"): it translates the
// host's display IDs through the table it was given; an unknown ID fails as a remote call.
package org.chromium.arc.host;

import android.os.IBinder;
import android.os.RemoteException;

import java.util.Map;

import org.chromium.arc.wayland.IWaylandService;

public class WaylandServiceStandIn implements IWaylandService {
    private final Map<Long, Integer> mPhysicalIdsByHostId;

    public WaylandServiceStandIn(Map<Long, Integer> physicalIdsByHostId) {
        mPhysicalIdsByHostId = physicalIdsByHostId;
    }

    @Override
    public int translateDisplayId(long chromeDisplayId) throws RemoteException {
        final Integer physicalId = mPhysicalIdsByHostId.get(chromeDisplayId);
        if (physicalId == null) {
            throw new RemoteException("Unknown display " + chromeDisplayId);
        }
        return physicalId;
    }

    @Override
    public IBinder asBinder() {
        return null;
    }
}
