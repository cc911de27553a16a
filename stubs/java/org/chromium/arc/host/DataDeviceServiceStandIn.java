// Stand-in for the container's data-device service (registered as
// "arc_data_device_provider_service"): it keeps each reported access as "URI uid".
package org.chromium.arc.host;

import android.os.IBinder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.android.server.arc.data_device.IArcDataDeviceProviderService;

public class DataDeviceServiceStandIn implements IArcDataDeviceProviderService {
    public final List<String> accesses = Collections.synchronizedList(new ArrayList<>());

    @Override
    public void notifyContentProviderAccess(String uri, int uid) {
        accesses.add(uri + " " + uid);
    }

    @Override
    public IBinder asBinder() {
        return null;
    }
}
