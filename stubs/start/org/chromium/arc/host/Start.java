// The start: the desktop host's part, with Android played by Robolectric. Robolectric loads the
// app from its manifest; the manifest's broadcast starts ArcFileSystemService; the bridge hands
// its FileSystemInstance to the stand-in desktop host, which calls init, then getRoots and
// getChildDocuments against an installed app's documents provider over the folder given, and
// prints what comes back.
package org.chromium.arc.host;

import java.io.File;
import java.nio.file.Files;

import org.chromium.arc.mojom.Document;
import org.chromium.arc.mojom.FileSystemInstance;
import org.chromium.arc.mojom.Root;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Start {
    /** The versions that the stand-in host speaks. */
    private static final int BRIDGE_VERSION = 13;
    private static final int FILE_SYSTEM_HOST_VERSION = 23;

    public static void main(String[] args) {
        if (args.length != 1) {
            System.err.println("Usage: Start FOLDER");
            System.exit(2);
        }
        System.setProperty("start.folder", new File(args[0]).getAbsolutePath());
        final Result result = new JUnitCore().run(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        final File folder = new File(System.getProperty("start.folder"));
        StandIns.installDocumentsProvider(folder);
        final File virtualFiles = Files.createTempDirectory("virtual_files").toFile();
        virtualFiles.deleteOnExit();
        final DesktopHost host = new DesktopHost(
                new FolderFileSystemHost(folder, virtualFiles, FILE_SYSTEM_HOST_VERSION));
        host.connect(BRIDGE_VERSION);
        StandIns.boot();

        final FileSystemInstance instance = host.awaitInstance(10);
        if (instance == null) {
            System.out.println("The app did not hand its file system instance to the host.");
            return;
        }
        System.out.println("init answered.");
        instance.getRoots(roots -> {
            System.out.println(
                    "getRoots: " + (roots == null ? "failed" : roots.length + " root(s)"));
            for (Root root : roots != null ? roots : new Root[0]) {
                System.out.println("  root " + root.rootId + " (" + root.authority + ", document "
                        + root.documentId + ")");
                instance.getChildDocuments(root.authority, root.documentId, children -> {
                    System.out.println("  getChildDocuments(" + root.documentId + "): "
                            + (children == null ? "failed" : children.length + " document(s)"));
                    for (Document child : children != null ? children : new Document[0]) {
                        System.out.println("    " + child.displayName + "  " + child.mimeType
                                + (child.size >= 0 ? "  " + child.size + " bytes" : ""));
                    }
                });
            }
        });
    }
}
