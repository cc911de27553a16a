// Stand-in for the container's storage service (registered as "mount"): it reports the volumes
// that it was given.
package org.chromium.arc.host;

import android.os.storage.IStorageManager;
import android.os.storage.VolumeInfo;

import java.util.List;

public class MountServiceStandIn extends IStorageManager.Default {
    private final List<VolumeInfo> mVolumes;

    public MountServiceStandIn(List<VolumeInfo> volumes) {
        mVolumes = volumes;
    }

    @Override
    public VolumeInfo[] getVolumes(int flags) {
        return mVolumes.toArray(new VolumeInfo[0]);
    }
}
