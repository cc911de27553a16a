/*
 * Checks how the service is started and bound to a desktop host. The manifest's boot broadcast
 * starts the service. A host connected at bridge version 13 receives a FileSystemInstanceImpl. A
 * host at version 12 gets only a log line. Destroying the service removes the Downloads observer
 * that booting added. Each bridge test connects the host first and then boots the service through
 * StandIns.boot, so the service finds a host already waiting.
 */
package org.chromium.arc.file_system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;

import java.io.File;

import org.chromium.arc.host.DesktopHost;
import org.chromium.arc.host.FolderFileSystemHost;
import org.chromium.arc.host.StandIns;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ArcFileSystemServiceTest {
    private final Application mApplication = RuntimeEnvironment.getApplication();

    /**
     * The host connects before the service boots and waits there for the instance. Both folders
     * are the current directory because these tests read and write no files.
     */
    private DesktopHost connectHost(int bridgeVersion) {
        final DesktopHost host =
                new DesktopHost(new FolderFileSystemHost(new File("."), new File("."), 23));
        host.connect(bridgeVersion);
        return host;
    }

    @Test
    public void theManifestBroadcastStartsTheService() {
        mApplication.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The broadcast is delivered on the main looper, so the looper must be idled before the
        // started service can be read from the shadow.
        shadowOf(Looper.getMainLooper()).idle();

        final Intent started = shadowOf(mApplication).getNextStartedService();
        assertEquals(ArcFileSystemService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void theReadyBridgeGetsTheInstanceThatTheHostInits() throws Exception {
        final DesktopHost host = connectHost(13);
        StandIns.boot();

        // awaitInstance returns whatever instance the service handed the host within its wait, so
        // the instanceof check also fails on null.
        assertTrue(host.awaitInstance(10) instanceof FileSystemInstanceImpl);
    }

    @Test
    public void aVersionMismatchIsOnlyLogged() throws Exception {
        final DesktopHost host = connectHost(12);
        StandIns.boot();

        // With version 12 the wait ends with null rather than an exception; the log line is the
        // only other trace of the mismatch.
        assertNull(host.awaitInstance(1));
        assertTrue(ShadowLog.getLogsForTag("ArcFileSystemService").stream()
                .anyMatch(log -> log.msg.equals("Bridge version mismatch: 12")));
    }

    @Test
    public void destroyUnregistersTheDownloadsObserver() {
        connectHost(13);
        final ServiceController<ArcFileSystemService> service = StandIns.boot();
        final var resolver = shadowOf(mApplication.getContentResolver());
        // Exactly one observer exists after boot; checking this first keeps the later empty check
        // from passing trivially.
        assertEquals(1,
                resolver.getContentObservers(MediaStore.Downloads.EXTERNAL_CONTENT_URI).size());

        service.destroy();

        assertTrue(resolver.getContentObservers(MediaStore.Downloads.EXTERNAL_CONTENT_URI)
                .isEmpty());
    }
}
