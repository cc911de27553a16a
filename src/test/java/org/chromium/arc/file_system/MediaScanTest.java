package org.chromium.arc.file_system;

import static org.chromium.arc.file_system.Fixture.file;
import static org.chromium.arc.file_system.Fixture.folder;
import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.provider.MediaStore;

import java.io.File;
import java.util.Set;

import org.chromium.arc.host.StandIns;
import org.chromium.arc.mojom.FileSystemInstance;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;

/** Media scans and the MediaStore look-ups behind them. */
@RunWith(RobolectricTestRunner.class)
public class MediaScanTest {
    private FileSystemInstance mInstance;

    /**
     * Runs before each test, so every test gets a freshly booted instance.
     */
    @Before
    public void setUp() throws Exception {
        mInstance = Fixture.boot();
        StandIns.installMediaStore();
    }

    /**
     * Inserts one row into the external files table with only a path and a media type; directories
     * are indexed as MEDIA_TYPE_NONE rows.
     */
    private static void index(String path, int mediaType) {
        final ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, path);
        values.put(MediaStore.Files.FileColumns.MEDIA_TYPE, mediaType);
        RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Files.getContentUri("external"), values);
    }

    @Test
    public void scansTheGivenPaths() {
        mInstance.requestMediaScan(new String[] {"/a/b.jpg", "/a/c.mp3"});

        // The comparison is between sets, so scan order is not checked and a repeated path would
        // count once.
        assertEquals(Set.of("/a/b.jpg", "/a/c.mp3"), ShadowMediaScannerConnection.getSavedPaths());
    }

    @Test
    public void reindexScansTheDirectoryAndEverythingIndexedBelowIt() {
        index("/d/x.jpg", MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        index("/d/sub", MediaStore.Files.FileColumns.MEDIA_TYPE_NONE);
        index("/d/sub/y.mp3", MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO);
        // "/dx" starts with the string "/d" but is not inside it, so it must be left out of the
        // expected set.
        index("/dx/z.jpg", MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);

        mInstance.reindexDirectory("/d");

        // The directory itself is scanned too, along with rows at any depth below it.
        assertEquals(Set.of("/d", "/d/x.jpg", "/d/sub", "/d/sub/y.mp3"),
                ShadowMediaScannerConnection.getSavedPaths());
    }

    @Test
    public void removalScanRevisitsGoneDirectChildren() throws Exception {
        final File dir = folder();
        // kept.jpg exists on disk, so it is not expected in the removal scan.
        index(file(dir, "kept.jpg", "x").getPath(), MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        index(dir + "/gone.jpg", MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        // gonedir is never created, so it and the row below it are both expected.
        index(dir + "/gonedir", MediaStore.Files.FileColumns.MEDIA_TYPE_NONE);
        index(dir + "/gonedir/inner.jpg", MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        // This file is missing too, but there is no row for dir/deep, so no gone direct child
        // leads to it and it is not scanned.
        index(dir + "/deep/x/missing.jpg", MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);

        mInstance.requestFileRemovalScan(new String[] {dir.getPath()});

        assertEquals(Set.of(dir + "/gone.jpg", dir + "/gonedir", dir + "/gonedir/inner.jpg"),
                ShadowMediaScannerConnection.getSavedPaths());
    }
}
