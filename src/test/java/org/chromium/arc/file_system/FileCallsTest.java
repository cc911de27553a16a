/*
 * Exercises the per-URL file calls of the FileSystemInstance: size, MIME type, read and write
 * sessions, closing sessions, and thumbnails. The URLs cover four sources. One is the volume
 * provider, whose private sd card folder is pointed by reflection at a temporary folder. One is a
 * documents provider installed over a temporary folder. One is the file provider over external
 * storage's Download folder. The last is plain file URLs. Failures are expected to reply -1, a
 * fallback type, or null.
 */
package org.chromium.arc.file_system;

import static org.chromium.arc.file_system.Fixture.file;
import static org.chromium.arc.file_system.Fixture.folder;
import static org.chromium.arc.file_system.Fixture.read;
import static org.chromium.arc.file_system.Fixture.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.chromium.arc.host.StandIns;
import org.chromium.arc.mojom.FileSession;
import org.chromium.arc.mojom.FileSystemInstance;
import org.chromium.arc.mojom.Size;
import org.chromium.mojo.system.UntypedHandle;
import org.chromium.url.mojom.Url;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** File sizes and types, file sessions and thumbnails. */
@RunWith(RobolectricTestRunner.class)
public class FileCallsTest {
    /**
     * Files under mSdCard/Download appear under this prefix once setUp has redirected the
     * provider.
     */
    private static final String VOLUME = "content://org.chromium.arc.volumeprovider/download/";

    private FileSystemInstance mInstance;
    private File mSdCard;

    @Before
    public void setUp() throws Exception {
        mInstance = Fixture.boot();
        mSdCard = folder();
        // Replaces the provider's sd card folder so that VOLUME URLs resolve into mSdCard.
        Fixture.setField(Fixture.provider("org.chromium.arc.volumeprovider"), "mSdCardDirectory",
                mSdCard);
    }

    private static Url url(String value) {
        final Url url = new Url();
        url.url = value;
        return url;
    }

    @Test
    public void fileSizeOfProviderAndFileUrlsWithFallback() throws Exception {
        final File file = file(mSdCard, "Download/a.txt", "hello");

        assertEquals(5L, (long) reply(cb -> mInstance.getFileSize(VOLUME + "a.txt", cb::call)));
        assertEquals(5L, (long) reply(cb -> mInstance.getFileSize("file://" + file, cb::call)));
        // An unknown path segment and a missing file both give -1 rather than an error.
        assertEquals(-1L, (long) reply(cb -> mInstance.getFileSize(
                "content://org.chromium.arc.volumeprovider/unknown/a.txt", cb::call)));
        assertEquals(-1L, (long) reply(
                cb -> mInstance.getFileSize("file://" + mSdCard + "/none", cb::call)));
    }

    @Test
    public void sizesAndTypesOfDocumentsProviderAndFileProviderUrls() throws Exception {
        final File folder = folder();
        file(folder, "notes/plan.md", "a plan of thirty bytes, really");
        StandIns.installDocumentsProvider(folder);
        // The document id root/notes/plan.md sits in the URI percent-encoded, with each slash
        // written as %2F.
        final String plan =
                "content://" + StandIns.DOCUMENTS_AUTHORITY + "/document/root%2Fnotes%2Fplan.md";
        file(Environment.getExternalStorageDirectory(), "Download/ticket.txt", "seventeen bytes!!");
        final String ticket =
                "content://org.chromium.arc.file_system.fileprovider/download/ticket.txt";

        // Both sizes are the content lengths: 30 bytes for the plan and 17 for the ticket.
        assertEquals(30L, (long) reply(cb -> mInstance.getFileSize(plan, cb::call)));
        assertEquals(17L, (long) reply(cb -> mInstance.getFileSize(ticket, cb::call)));
        assertEquals("text/plain", reply(cb -> mInstance.getMimeType(ticket, cb::call)));
    }

    @Test
    public void mimeTypeFromProviderThenExtensionThenOctetStream() throws Exception {
        file(mSdCard, "Download/a.txt", "hello");

        assertEquals("text/plain", reply(cb -> mInstance.getMimeType(VOLUME + "a.txt", cb::call)));
        // The provider knows no "unknown/" prefix, so the URL's extension decides.
        assertEquals("image/png", reply(cb -> mInstance.getMimeType(
                "content://org.chromium.arc.volumeprovider/unknown/b.png", cb::call)));
        // With neither a provider type nor an extension, the type falls back to
        // application/octet-stream.
        assertEquals("application/octet-stream", reply(cb -> mInstance.getMimeType(
                "content://org.chromium.arc.volumeprovider/unknown/b", cb::call)));
    }

    @Test
    public void readAndWriteSessionsGiveHandlesAndDistinctIds() throws Exception {
        final File file = file(mSdCard, "Download/a.txt", "hello");

        final FileSession read =
                reply(cb -> mInstance.openFileSessionToRead(url(VOLUME + "a.txt"), cb::call));
        // Session ids are the URL plus "_" and a counter, so the read and write sessions get _2
        // and _3 and stay distinct even for one URL.
        assertEquals(VOLUME + "a.txt_2", read.urlId);
        assertEquals("hello", read(read.fd.getFd()));

        final FileSession write =
                reply(cb -> mInstance.openFileSessionToWrite(url("file://" + file), cb::call));
        assertEquals("file://" + file + "_3", write.urlId);
        // The descriptor is reached through /proc/self/fd. Writing "new" must leave exactly "new",
        // not "newlo", so the write session truncates the old "hello".
        try (FileOutputStream out = new FileOutputStream("/proc/self/fd/" + write.fd.getFd())) {
            out.write("new".getBytes());
        }
        assertEquals("new", Files.readString(file.toPath()));

        // A missing file gives no session.
        assertNull(reply(cb -> mInstance.openFileSessionToRead(url(VOLUME + "none"), cb::call)));
    }

    @Test
    public void closingASessionRemovesIt() throws Exception {
        file(mSdCard, "Download/a.txt", "hello");
        final FileSession normal =
                reply(cb -> mInstance.openFileSessionToRead(url(VOLUME + "a.txt"), cb::call));
        final FileSession failed =
                reply(cb -> mInstance.openFileSessionToRead(url(VOLUME + "a.txt"), cb::call));

        // The second close of normal finds nothing and logs once. The close with an error message
        // still finds its own session, so there is one lookup failure and no close failure.
        mInstance.closeFileSession(normal.urlId, "");
        mInstance.closeFileSession(failed.urlId, "transfer failed");
        mInstance.closeFileSession(normal.urlId, "");

        assertEquals(1, ShadowLog.getLogsForTag("FileSystemInstanceImpl").stream()
                .filter(log -> log.msg.startsWith("Failed to find the file descriptor")).count());
        assertTrue(ShadowLog.getLogsForTag("FileSystemInstanceImpl").stream()
                .noneMatch(log -> log.msg.startsWith("Failed to close")));
    }

    @Test
    public void thumbnailOfAnImageAndNoneOfText() throws Exception {
        final File folder = folder();
        file(folder, "photo.png", "png bytes");
        file(folder, "notes.txt", "text");
        StandIns.installDocumentsProvider(folder);
        final String documents = "content://" + StandIns.DOCUMENTS_AUTHORITY + "/document/root%2F";
        // Asks for a thumbnail within 64 by 64.
        final Size size = new Size();
        size.width = 64;
        size.height = 64;

        final UntypedHandle thumbnail =
                reply(cb -> mInstance.openThumbnail(documents + "photo.png", size, cb::call));
        // The thumbnail bytes equal the stored file, so the provider serves the image as its own
        // thumbnail; the text file gets null.
        assertEquals("png bytes", read(thumbnail.getFd()));
        assertNull(reply(cb -> mInstance.openThumbnail(documents + "notes.txt", size, cb::call)));
    }
}
