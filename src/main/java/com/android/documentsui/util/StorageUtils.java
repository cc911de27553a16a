/*
 * Sends a storage refresh broadcast and measures free space, either on the primary external
 * storage or summed over readable public or stub volumes whose filesystem UUID matches the one
 * given.
 */
package com.android.documentsui.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.os.storage.VolumeInfo;
import android.util.Log;

public class StorageUtils {
    public static final String REFRESH_ACTION = "com.android.doc.refresh.storage";
    /**
     * 1.5 GiB in bytes: 1.5 * 1024 * 1024 * 1024 = 1,610,612,736, computed as a double and then
     * cast to long.
     */
    public static final long FREE_SPACE_1_5G = (long) (1.5 * 1024 * 1024 * 1024);

    public static void notifyRefreshStorage(Context context) {
        Intent intent = new Intent(REFRESH_ACTION);
        context.sendBroadcast(intent);
    }

    @SuppressLint("NewApi")
    public static long availableStorage(Context context) {
        // Returns 0 when the primary external storage directory is absent, so StatFs is never
        // built on a missing path.
        if (!Environment.getExternalStorageDirectory().exists())
            return 0;

        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return stat.getAvailableBytes();
    }

    @SuppressLint("NewApi")
    public static long availableSDCardStorage(Context context, String uuid) {
        long storage = 0;

        final StorageManager storageManager =
                context.getSystemService(StorageManager.class);

        // Matching volumes are summed, so two volumes with the same UUID add together, and no
        // match gives 0; uuid must be non-null because equals is called on it.
        for (VolumeInfo volume : storageManager.getVolumes()) {
            // Only public and stub volumes that are readable and match the given UUID count
            if(volume.getType() == VolumeInfo.TYPE_PUBLIC
                    || volume.getType() == VolumeInfo.TYPE_STUB) {
                if (volume.isMountedReadable()) {
                    if (uuid.equals(volume.fsUuid)) {
                        try {
                            storage += volume.getPath().getFreeSpace();
                        } catch (Exception e) {
                            Log.w("StorageUtils", "availableSDCardStorage >> " + e);
                        }
                    }
                }
            }
        }
        return storage;
    }
}
