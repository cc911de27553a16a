/*
 * Drives the document calls of the FileSystemInstance against a documents provider installed over
 * a temporary folder holding a.txt and sub/b.txt. Each test boots a fresh instance with
 * Fixture.boot, calls it through Fixture.reply, and checks both the reply and the files on disk.
 * Document ids are slash-joined paths under "root", so "root/sub/b.txt" names sub/b.txt. Failing
 * calls are expected to reply with null or false instead of throwing. Watchers report to the
 * host's documentChanges list.
 */
package org.chromium.arc.file_system;

import static org.chromium.arc.file_system.Fixture.file;
import static org.chromium.arc.file_system.Fixture.folder;
import static org.chromium.arc.file_system.Fixture.reply;
import static org.chromium.arc.host.StandIns.DOCUMENTS_AUTHORITY;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.chromium.arc.host.FolderFileSystemHost;
import org.chromium.arc.host.StandIns;
import org.chromium.arc.mojom.Document;
import org.chromium.arc.mojom.FileSystemInstance;
import org.chromium.arc.mojom.Root;
import org.chromium.arc.mojom.RootSize;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The documents of an installed app's documents provider, and watchers. */
@RunWith(RobolectricTestRunner.class)
public class DocumentCallsTest {
    private FolderFileSystemHost mHost;
    private FileSystemInstance mInstance;
    private File mFolder;

    @Before
    public void setUp() throws Exception {
        // The host gets its own two folders; the provider serves only mFolder, and it is installed
        // after its files exist.
        mHost = new FolderFileSystemHost(folder(), folder(), 23);
        mInstance = Fixture.boot(mHost);
        mFolder = folder();
        file(mFolder, "a.txt", "hello");
        file(mFolder, "sub/b.txt", "b");
        StandIns.installDocumentsProvider(mFolder);
    }

    /**
     * Keeps only display names so that order can be checked as a plain string array.
     */
    private static String[] names(Document[] documents) {
        return Arrays.stream(documents).map(d -> d.displayName).toArray(String[]::new);
    }

    @Test
    public void readsRootsAndDocuments() throws Exception {
        final Root[] roots = reply(cb -> mInstance.getRoots(cb::call));
        assertEquals(1, roots.length);
        assertEquals(DOCUMENTS_AUTHORITY, roots[0].authority);
        assertEquals("root", roots[0].documentId);

        final Document a = reply(cb -> mInstance.getDocument(
                DOCUMENTS_AUTHORITY, "root/a.txt", cb::call));
        assertEquals("a.txt", a.displayName);
        assertEquals("text/plain", a.mimeType);
        assertEquals(5, a.size);
        assertTrue(a.supportsDelete && a.supportsRename);
        // Children of root list the file a.txt and the folder sub, in that order.
        assertArrayEquals(new String[] {"a.txt", "sub"},
                names(reply(cb -> mInstance.getChildDocuments(
                        DOCUMENTS_AUTHORITY, "root", cb::call))));

        // Setting b.txt's modified time a minute ahead makes it the newest. Recent documents must
        // therefore list b.txt before a.txt, which also shows that files inside subfolders are
        // included.
        new File(mFolder, "sub/b.txt").setLastModified(System.currentTimeMillis() + 60_000);
        assertArrayEquals(new String[] {"b.txt", "a.txt"}, names(reply(
                cb -> mInstance.getRecentDocuments(
                        DOCUMENTS_AUTHORITY, roots[0].rootId, cb::call))));

        final RootSize size =
                reply(cb -> mInstance.getRootSize(DOCUMENTS_AUTHORITY, roots[0].rootId, cb::call));
        // Capacity equals the total space of the volume holding mFolder, and some space must be
        // free.
        assertEquals(mFolder.getTotalSpace(), size.capacityBytes);
        assertTrue(size.availableBytes > 0);
    }

    @Test
    public void changesFiles() throws Exception {
        final Document created = reply(cb -> mInstance.createDocument(
                DOCUMENTS_AUTHORITY, "root/sub", "text/plain", "c.txt", cb::call));
        // The new id is the parent id plus "/" plus the display name: "root/sub" and "c.txt" give
        // "root/sub/c.txt".
        assertEquals("root/sub/c.txt", created.documentId);
        assertTrue(new File(mFolder, "sub/c.txt").isFile());

        final Document renamed = reply(
                cb -> mInstance.renameDocument(
                        DOCUMENTS_AUTHORITY, "root/a.txt", "d.txt", cb::call));
        assertEquals("d.txt", renamed.displayName);
        assertFalse(new File(mFolder, "a.txt").exists());

        // Copies the renamed d.txt; finding "hello" in the copy shows the content survived the
        // rename.
        final Document copied = reply(
                cb -> mInstance.copyDocument(
                        DOCUMENTS_AUTHORITY, "root/d.txt", "root/sub", cb::call));
        assertEquals("root/sub/d.txt", copied.documentId);
        assertEquals("hello", Files.readString(new File(mFolder, "sub/d.txt").toPath()));

        // moveDocument takes the source id, its current parent and the new parent. Moving b.txt
        // from root/sub to root gives "root/b.txt".
        final Document moved = reply(cb -> mInstance.moveDocument(
                DOCUMENTS_AUTHORITY, "root/sub/b.txt", "root/sub", "root", cb::call));
        assertEquals("root/b.txt", moved.documentId);
        assertTrue(new File(mFolder, "b.txt").isFile());

        // sub still holds c.txt and the copied d.txt here, so the delete must remove a non-empty
        // folder.
        assertTrue(reply(cb -> mInstance.deleteDocument(
                DOCUMENTS_AUTHORITY, "root/sub", cb::call)));
        assertFalse(new File(mFolder, "sub").exists());
    }

    @Test
    public void aFailingProviderGivesTheFallbacks() throws Exception {
        // Each call fails inside the provider: a missing document, a missing folder, an unknown
        // root, renaming a.txt to the existing name sub, a missing parent, a missing source, a
        // missing target and an unknown authority. Every reply is null, or false for delete.
        assertNull(reply(cb -> mInstance.getDocument(DOCUMENTS_AUTHORITY, "root/none", cb::call)));
        assertNull(reply(cb -> mInstance.getChildDocuments(
                DOCUMENTS_AUTHORITY, "root/none", cb::call)));
        assertNull(reply(cb -> mInstance.getRootSize(DOCUMENTS_AUTHORITY, "no root", cb::call)));
        assertFalse(reply(cb -> mInstance.deleteDocument(
                DOCUMENTS_AUTHORITY, "root/none", cb::call)));
        assertNull(reply(cb -> mInstance.renameDocument(
                DOCUMENTS_AUTHORITY, "root/a.txt", "sub", cb::call)));
        assertNull(reply(cb -> mInstance.createDocument(
                DOCUMENTS_AUTHORITY, "root/none", "text/plain", "c.txt", cb::call)));
        assertNull(reply(cb -> mInstance.copyDocument(
                DOCUMENTS_AUTHORITY, "root/none", "root/sub", cb::call)));
        assertNull(reply(cb -> mInstance.moveDocument(
                DOCUMENTS_AUTHORITY, "root/a.txt", "root", "root/none", cb::call)));
        assertNull(reply(cb -> mInstance.getDocument("no.such.authority", "root", cb::call)));
    }

    @Test
    public void aWatcherReportsChangesUntilRemoved() throws Exception {
        // The id replied here is the one later reported on changes and used for removal.
        final long id = reply(cb -> mInstance.addWatcher(
                DOCUMENTS_AUTHORITY, "root/sub", cb::call));

        reply(cb -> mInstance.createDocument(
                DOCUMENTS_AUTHORITY, "root/sub", "text/plain", "c.txt", cb::call));
        reply(cb -> mInstance.createDocument(
                DOCUMENTS_AUTHORITY, "root", "text/plain", "elsewhere.txt", cb::call));
        // The file created in root lies outside the watched root/sub, so only the first create
        // adds an entry.
        assertEquals(List.of(id), mHost.documentChanges);

        assertTrue(reply(cb -> mInstance.removeWatcher(id, cb::call)));
        reply(cb -> mInstance.deleteDocument(DOCUMENTS_AUTHORITY, "root/sub/c.txt", cb::call));
        // After removal, the delete inside sub adds nothing. Removing the same id a second time
        // replies false.
        assertEquals(List.of(id), mHost.documentChanges);
        assertFalse(reply(cb -> mInstance.removeWatcher(id, cb::call)));
    }
}
