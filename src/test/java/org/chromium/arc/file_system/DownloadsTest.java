/*
 * Inserts download rows into a MediaStore installed by StandIns and checks what the service passes
 * to the host. A completed, freshly dated download is sent once, with its content URI and its
 * display name, owner package and relative path. A pending row, a row dated 100 s in the past, and
 * a completed row seen by a host of version 22 produce nothing.
 */
package org.chromium.arc.file_system;

import static org.chromium.arc.file_system.Fixture.folder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.MediaStore;

import org.chromium.arc.host.FolderFileSystemHost;
import org.chromium.arc.host.StandIns;
import org.chromium.arc.mojom.MediaStoreDownloadMetadata;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** New downloads in MediaStore reach the host once. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    private final ContentResolver mResolver =
            RuntimeEnvironment.getApplication().getContentResolver();

    @Before
    public void setUp() {
        // The MediaStore provider must be installed before the service boots, so that its
        // Downloads observer has a provider to watch and query.
        StandIns.installMediaStore();
    }

    private FolderFileSystemHost boot(int version) throws Exception {
        final FolderFileSystemHost host = new FolderFileSystemHost(folder(), folder(), version);
        Fixture.boot(host);
        return host;
    }

    /**
     * pending is stored as IS_PENDING, with 1 for a download still being written and 0 once
     * complete. dateAdded is in seconds, as DATE_ADDED stores it.
     */
    private Uri download(String name, int pending, long dateAdded) {
        final ContentValues values = new ContentValues();
        values.put(MediaStore.Downloads.DISPLAY_NAME, name);
        values.put(MediaStore.Downloads.OWNER_PACKAGE_NAME, "com.example.browser");
        values.put(MediaStore.Downloads.RELATIVE_PATH, "Download/");
        values.put(MediaStore.Downloads.IS_PENDING, pending);
        values.put(MediaStore.Downloads.DATE_ADDED, dateAdded);
        return mResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
    }

    private static long now() {
        // Dividing milliseconds by 1000 gives the seconds-since-epoch form that DATE_ADDED uses.
        return System.currentTimeMillis() / 1000;
    }

    @Test
    public void aNewCompletedDownloadReachesTheHostOnce() throws Exception {
        final FolderFileSystemHost host = boot(23);

        final Uri uri = download("a.pdf", 0, now());
        // The explicit notification makes the observer run for this URI.
        mResolver.notifyChange(uri, null);

        // A single entry shows the download was sent once, even though both the insert and the
        // notification reach the observer.
        assertEquals(1, host.mediaStoreUris.size());
        assertEquals(uri.toString(), host.mediaStoreUris.get(0).url);
        final MediaStoreDownloadMetadata metadata = host.mediaStoreMetadata.get(0).getDownload();
        assertEquals("a.pdf", metadata.displayName);
        assertEquals("com.example.browser", metadata.ownerPackageName);
        assertEquals("Download/", metadata.relativePath.path);
    }

    @Test
    public void pendingAndOlderDownloadsAndOldHostsAreNotTold() throws Exception {
        final FolderFileSystemHost host = boot(23);
        // Neither row is sent: the first is still pending, and the second was added 100 s before
        // now.
        download("pending.pdf", 1, now());
        download("older.pdf", 0, now() - 100);
        assertTrue(host.mediaStoreUris.isEmpty());

        // A second service booted with a host of version 22 leaves that host's list empty for a
        // completed, current download.
        final FolderFileSystemHost oldHost = boot(22);
        download("a.pdf", 0, now());
        assertTrue(oldHost.mediaStoreUris.isEmpty());
    }
}
