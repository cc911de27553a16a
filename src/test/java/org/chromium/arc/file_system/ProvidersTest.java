package org.chromium.arc.file_system;

import static org.chromium.arc.file_system.Fixture.file;
import static org.chromium.arc.file_system.Fixture.folder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.Process;
import android.provider.DocumentsContract.Document;

import com.android.server.arc.data_device.IArcDataDeviceProviderService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.List;

import org.chromium.arc.host.DataDeviceServiceStandIn;
import org.chromium.arc.host.FolderFileSystemHost;
import org.chromium.arc.host.StandIns;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The content providers, and the accesses they report. */
@RunWith(RobolectricTestRunner.class)
public class ProvidersTest {
    /**
     * Authorities of the three providers under test.
     */
    private static final String VOLUME = "content://org.chromium.arc.volumeprovider";
    private static final String CHROME = "content://org.chromium.arc.chromecontentprovider";
    private static final String FILES = "content://org.chromium.arc.file_system.fileprovider";

    private final ContentResolver mResolver =
            RuntimeEnvironment.getApplication().getContentResolver();
    /**
     * Records one string per reported access, in order.
     */
    private DataDeviceServiceStandIn mDataDevice;

    @Before
    public void setUp() {
        mDataDevice = StandIns.registerService("arc_data_device_provider_service",
                IArcDataDeviceProviderService.class, new DataDeviceServiceStandIn());
    }

    @After
    public void tearDown() {
        StandIns.unregisterService("arc_data_device_provider_service");
    }

    /**
     * Opens a read-only descriptor and returns the whole file as a string; a refusal from the
     * provider surfaces as FileNotFoundException.
     */
    private String read(String uri) throws Exception {
        try (ParcelFileDescriptor pfd = mResolver.openFileDescriptor(Uri.parse(uri), "r");
                FileInputStream in = new FileInputStream(pfd.getFileDescriptor())) {
            return new String(in.readAllBytes());
        }
    }

    /**
     * The expected form of one access record: the URI, a space, then this process's uid.
     */
    private String accessBy(String uri) {
        return uri + " " + Process.myUid();
    }

    /** Recreates the volume provider, which finds the service, with its roots in a folder. */
    private File volumeRoots() throws Exception {
        final File roots = folder();
        // Builds the provider under its authority, then replaces its roots by reflection.
        final ArcVolumeProvider provider = Robolectric.buildContentProvider(ArcVolumeProvider.class)
                .create("org.chromium.arc.volumeprovider").get();
        // The sdcard root sits at emulated/0 under roots, the storage root is roots itself, and
        // the drive root is a subfolder.
        Fixture.setField(provider, "mSdCardDirectory", new File(roots, "emulated/0"));
        Fixture.setField(provider, "mStorageDirectory", roots);
        Fixture.setField(provider, "mDrivefsDirectory", new File(roots, "GoogleDrive"));
        return roots;
    }

    @Test
    public void volumeProviderServesEachPrefixFromItsRoot() throws Exception {
        final File roots = volumeRoots();
        // Each case pairs a URI path with a file path relative to roots. Each file's content is
        // its own URI path, so a read proves which file was served.
        final String[][] cases = {
                {"/download/a.txt", "emulated/0/Download/a.txt"},
                {"/external_files/Music/b.txt", "emulated/0/Music/b.txt"},
                {"/myfiles/c.txt", "0000000000000000000000000000CAFEF00D2019/c.txt"},
                {"/MyDrive/root/d.txt", "GoogleDrive/MyDrive/d.txt"},
                {"/MyDrive/team_drives/e.txt", "GoogleDrive/SharedDrives/e.txt"},
                {"/MyDrive/Computers/f.txt", "GoogleDrive/Computers/f.txt"},
                {"/MyDrive/.files-by-id/g.txt", "GoogleDrive/SharedWithMe/g.txt"},
                {"/MyDrive/.shortcut-targets-by-id/h.txt",
                        "GoogleDrive/ShortcutsSharedWithMe/h.txt"},
                {"/1234-ABCD/i.txt", "1234-ABCD/i.txt"},
        };
        for (String[] c : cases) {
            file(roots, c[1], c[0]);
            // The URI path doubles as the failure message, so the failing case is named.
            assertEquals(c[0], c[0], read(VOLUME + c[0]));
            // Removing the first record checks that this open caused exactly the access expected
            // for its URI.
            assertEquals(accessBy(VOLUME + c[0]), mDataDevice.accesses.remove(0));
        }
    }

    @Test
    public void volumeProviderQueryGivesTheFilesColumns() throws Exception {
        // "hello" is 5 bytes, which is the size checked below.
        final File a = file(volumeRoots(), "emulated/0/Download/a.txt", "hello");

        try (Cursor cursor = mResolver.query(
                     Uri.parse(VOLUME + "/download/a.txt"), null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            // A null projection yields six columns; the checks below cover five of them.
            assertEquals(6, cursor.getColumnCount());
            assertEquals("a.txt", cursor.getString(
                    cursor.getColumnIndex(Document.COLUMN_DISPLAY_NAME)));
            assertEquals(5, cursor.getLong(cursor.getColumnIndex(Document.COLUMN_SIZE)));
            assertEquals("/download/a.txt",
                    cursor.getString(cursor.getColumnIndex(Document.COLUMN_DOCUMENT_ID)));
            assertEquals("text/plain",
                    cursor.getString(cursor.getColumnIndex(Document.COLUMN_MIME_TYPE)));
            assertEquals(a.lastModified(),
                    cursor.getLong(cursor.getColumnIndex(Document.COLUMN_LAST_MODIFIED)));
        }
        try (Cursor cursor = mResolver.query(Uri.parse(VOLUME + "/download/a.txt"),
                     new String[] {Document.COLUMN_SIZE, "other"}, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(5, cursor.getLong(0));
            assertTrue(cursor.isNull(1));
        }
    }

    @Test
    public void volumeProviderRefusesUnknownAndEscapingPaths() throws Exception {
        file(volumeRoots(), "secret.txt", "secret");
        // The second path climbs from emulated/0/Download three levels up to roots, reaching
        // secret.txt outside the sdcard root.
        for (String path : new String[] {"/unknown/a.txt", "/download/../../../secret.txt"}) {
            try (Cursor cursor = mResolver.query(Uri.parse(VOLUME + path), null, null, null,
                         null)) {
                // A refused query gives an empty cursor, not null.
                assertEquals(0, cursor.getCount());
            }
            assertNull(mResolver.getType(Uri.parse(VOLUME + path)));
            assertThrows(FileNotFoundException.class, () -> read(VOLUME + path));
        }
    }

    @Test
    public void volumeProviderServesARootReachedThroughASymlink() throws Exception {
        final File roots = volumeRoots();
        file(roots, "emulated/0/Download/a.txt", "linked");
        // The link points at emulated/0, and the provider is then given the link as its sdcard
        // root; the read must still succeed.
        final File link = new File(roots, "sdcard");
        Files.createSymbolicLink(link.toPath(), new File(roots, "emulated/0").toPath());
        Fixture.setField(Fixture.provider("org.chromium.arc.volumeprovider"), "mSdCardDirectory",
                link);

        assertEquals("linked", read(VOLUME + "/download/a.txt"));
    }

    @Test
    public void chromeContentProviderIsAnsweredByTheHost() throws Exception {
        final File folder = folder();
        final File virtualFiles = folder();
        final File a = file(folder, "docs/a.txt", "hello");
        // Boots a host that serves files from folder and keeps virtual files in virtualFiles.
        Fixture.boot(new FolderFileSystemHost(folder, virtualFiles, 23));
        // The static path needs a trailing slash.
        Fixture.setField(ChromeContentProvider.class, "sVirtualFilesPath", virtualFiles + "/");
        Robolectric.buildContentProvider(ChromeContentProvider.class)
                .create("org.chromium.arc.chromecontentprovider");

        try (Cursor cursor = mResolver.query(
                     Uri.parse(CHROME + "/docs/a.txt"), null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            // The columns come in the order name, size, document id, MIME type, last modified.
            assertEquals("a.txt", cursor.getString(0));
            assertEquals(5, cursor.getLong(1));
            assertEquals("/docs/a.txt", cursor.getString(2));
            assertEquals("text/plain", cursor.getString(3));
            assertEquals(a.lastModified(), cursor.getLong(4));
        }
        // Unlike the volume provider, this provider returns a null cursor for a missing file.
        assertNull(mResolver.query(Uri.parse(CHROME + "/docs/none"), null, null, null, null));
        assertEquals("text/plain", mResolver.getType(Uri.parse(CHROME + "/docs/a.txt")));

        assertEquals("hello", read(CHROME + "/docs/a.txt"));
        // The query and getType calls record no access; only the successful open does.
        assertEquals(List.of(accessBy(CHROME + "/docs/a.txt")), mDataDevice.accesses);
        // Opening in write mode is refused.
        assertThrows(FileNotFoundException.class,
                () -> mResolver.openFileDescriptor(Uri.parse(CHROME + "/docs/a.txt"), "w"));
        assertThrows(FileNotFoundException.class, () -> read(CHROME + "/docs/none"));
    }

    @Test
    public void chromeContentProviderReleasesTheIdOfAFileItCannotOpen() throws Exception {
        final File folder = folder();
        final File virtualFiles = folder();
        file(folder, "a.txt", "hello");
        Fixture.boot(new FolderFileSystemHost(folder, virtualFiles, 23));
        // The provider looks for virtual files where the host puts none.
        Fixture.setField(ChromeContentProvider.class, "sVirtualFilesPath", folder() + "/");

        // The open fails, and the host's virtual-files folder is left with no entries.
        assertThrows(FileNotFoundException.class, () -> read(CHROME + "/a.txt"));
        assertEquals(0, virtualFiles.list().length);
    }

    /** Recreates the file provider as the manifest declares it, so that it finds the service. */
    private static void createFileProvider() throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        // Creating the provider from the manifest's provider info gives it the meta-data the
        // manifest declares.
        Robolectric.buildContentProvider(ArcFileProvider.class).create(
                context.getPackageManager().getProviderInfo(
                        new ComponentName(context, ArcFileProvider.class),
                        PackageManager.GET_META_DATA));
    }

    @Test
    public void fileProviderOpensItsPathsAndReportsAccess() throws Exception {
        // Robolectric's external storage directory, which the file provider serves.
        final File storage = Environment.getExternalStorageDirectory();
        file(storage, "Download/a.txt", "download");
        file(storage, "Pictures/b.txt", "external");
        createFileProvider();

        assertEquals("download", read(FILES + "/download/a.txt"));
        // The external_files prefix maps to the root of external storage.
        assertEquals("external", read(FILES + "/external_files/Pictures/b.txt"));
        // Both opens are recorded, in the order they happened.
        assertEquals(List.of(accessBy(FILES + "/download/a.txt"),
                accessBy(FILES + "/external_files/Pictures/b.txt")), mDataDevice.accesses);
    }

    @Test
    public void providersOpenFilesWithoutTheService() throws Exception {
        StandIns.unregisterService("arc_data_device_provider_service");
        file(Environment.getExternalStorageDirectory(), "Download/a.txt", "download");
        createFileProvider();

        assertEquals("download", read(FILES + "/download/a.txt"));
        assertTrue(mDataDevice.accesses.isEmpty());
    }
}
