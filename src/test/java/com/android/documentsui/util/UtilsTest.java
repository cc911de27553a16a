package com.android.documentsui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Build;
import android.os.Environment;
import android.os.storage.IStorageManager;
import android.os.storage.VolumeInfo;
import android.util.Log;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

import org.chromium.arc.host.MountServiceStandIn;
import org.chromium.arc.host.StandIns;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;
import sun.misc.Unsafe;

/** The storage helpers, logd and the device checks. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    /**
     * The Robolectric application serves as context and as the shadow whose sent broadcasts are
     * inspected.
     */
    private final Application mApplication = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        StandIns.unregisterService("mount");
    }

    @Test
    public void refreshIsBroadcast() {
        StorageUtils.notifyRefreshStorage(mApplication);

        // The first broadcast the application sent must carry the refresh action.
        assertEquals(StorageUtils.REFRESH_ACTION,
                shadowOf(mApplication).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void availableStorageOfTheExternalStorage() throws Exception {
        final File storage = Environment.getExternalStorageDirectory();
        // 100 blocks in total, 20 free and 10 available. At Robolectric's 4096-byte block, 10
        // available blocks are 40960 bytes, so the expected value shows that available blocks are
        // used, not the 20 free ones.
        ShadowStatFs.registerStats(storage, 100, 20, 10);
        assertEquals(10 * 4096L, StorageUtils.availableStorage(mApplication));

        // For a path with no registered stats, the expected result is 0.
        ShadowEnvironment.setExternalStorageDirectory(new File(storage, "missing").toPath());
        assertEquals(0, StorageUtils.availableStorage(mApplication));
    }

    /**
     * The volume ID joins uuid, type and state, so the five volumes differ even when they share a
     * UUID and path.
     */
    private static VolumeInfo volume(int type, int state, String uuid, File path) {
        final VolumeInfo volume = new VolumeInfo(uuid + type + state, type, null, null);
        volume.state = state;
        volume.fsUuid = uuid;
        volume.path = path.getPath();
        return volume;
    }

    @Test
    public void sdCardStorageSumsTheReadablePublicAndStubVolumesOfTheUuid() throws Exception {
        // One real temporary directory backs every volume, so each volume that counts adds the
        // same free space.
        final File folder = Files.createTempDirectory("volume").toFile();
        folder.deleteOnExit();
        // Of the five volumes only the mounted public one and the read-only stub of CAFE should
        // count; the private, the unmounted and the BEEF volumes are left out.
        StandIns.registerService("mount", IStorageManager.class, new MountServiceStandIn(List.of(
                volume(VolumeInfo.TYPE_PUBLIC, VolumeInfo.STATE_MOUNTED, "CAFE", folder),
                volume(VolumeInfo.TYPE_STUB, VolumeInfo.STATE_MOUNTED_READ_ONLY, "CAFE", folder),
                volume(VolumeInfo.TYPE_PRIVATE, VolumeInfo.STATE_MOUNTED, "CAFE", folder),
                volume(VolumeInfo.TYPE_PUBLIC, VolumeInfo.STATE_UNMOUNTED, "CAFE", folder),
                volume(VolumeInfo.TYPE_PUBLIC, VolumeInfo.STATE_MOUNTED, "BEEF", folder))));

        final long twice = 2 * folder.getFreeSpace();
        // The 1 << 20 delta (1 MiB) allows the disk's free space to change between the two reads.
        assertEquals(twice, StorageUtils.availableSDCardStorage(mApplication, "CAFE"), 1 << 20);
        // A UUID with no volumes gives 0.
        assertEquals(0, StorageUtils.availableSDCardStorage(mApplication, "F00D"));
    }

    /** LogUtils reads the build's flag once; a debuggable build is played by changing it. */
    @SuppressWarnings("removal")
    private static void setDebuggable(boolean debuggable) throws Exception {
        // Unsafe is needed because DBG is static final, which Field.set can't write even after
        // setAccessible.
        final Field unsafeField = Unsafe.class.getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        final Unsafe unsafe = (Unsafe) unsafeField.get(null);
        final Field dbg = LogUtils.class.getDeclaredField("DBG");
        // The boolean is written straight at the static field's base and offset.
        unsafe.putBoolean(unsafe.staticFieldBase(dbg), unsafe.staticFieldOffset(dbg), debuggable);
    }

    @Test
    public void logdLogsOnlyOnDebuggableBuilds() throws Exception {
        // Robolectric's build is not debuggable.
        LogUtils.logd("Tag", "silent");
        assertTrue(ShadowLog.getLogsForTag("Tag").isEmpty());

        setDebuggable(true);
        try {
            LogUtils.logd("Tag", "message");
            LogUtils.logd("Tag", "failure", new RuntimeException("cause"));
        } finally {
            // Restoring in finally gives later tests the build's own value even if logd throws.
            setDebuggable(Build.IS_DEBUGGABLE);
        }
        final List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Tag");
        assertEquals(Log.DEBUG, logs.get(0).type);
        assertEquals("message", logs.get(0).msg);
        // The second entry must carry the throwable's stack trace after the message and a newline.
        assertTrue(logs.get(1).msg.startsWith("failure\njava.lang.RuntimeException: cause"));
    }

    @Test
    public void deviceChecksIgnoreCase() {
        // The upper-case and lower-case names both match their model, and each check rejects the
        // other model.
        ShadowBuild.setDevice("RM510");
        assertTrue(DJIUtils.isRM510());
        assertFalse(DJIUtils.isRM700());

        ShadowBuild.setDevice("rm700");
        assertTrue(DJIUtils.isRM700());
        assertFalse(DJIUtils.isRM510());
    }
}
