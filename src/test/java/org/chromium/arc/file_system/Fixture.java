/*
 * Helpers shared by the tests. They create temporary folders that are removed at JVM exit, and
 * write files. They boot the app the way the desktop host does and turn a mojo callback into a
 * blocking wait. They poll a condition and open the picker until the host holds its request. They
 * also read a descriptor's file, fetch a manifest provider, and set private fields by reflection.
 */
package org.chromium.arc.file_system;

import android.content.ContentProviderClient;
import android.content.Intent;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.stream.Stream;

import org.chromium.arc.host.DesktopHost;
import org.chromium.arc.host.FolderFileSystemHost;
import org.chromium.arc.host.StandIns;
import org.chromium.arc.mojom.FileSystemInstance;
import org.chromium.mojo.bindings.Callbacks;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** What the tests share: folders, the app started as the hosts start it, and replies. */
final class Fixture {
    private static final List<Path> sFolders = new ArrayList<>();

    static {
        // Paths are sorted in reverse so children come before their parents, since File.delete
        // fails on a non-empty directory. Failures are ignored.
        Runtime.getRuntime().addShutdownHook(new Thread(() -> sFolders.forEach(folder -> {
            try (Stream<Path> paths = Files.walk(folder)) {
                paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
            } catch (IOException ignored) {
            }
        })));
    }

    private Fixture() {}

    /** A new folder, deleted when the tests end. */
    static synchronized File folder() throws IOException {
        final Path folder = Files.createTempDirectory("files");
        sFolders.add(folder);
        // The canonical form keeps paths equal to those the providers report, even when the temp
        // directory lies behind a symlink.
        return folder.toFile().getCanonicalFile();
    }

    static File file(File folder, String name, String content) throws IOException {
        final File file = new File(folder, name);
        // Creating the parents lets names such as "sub/b.txt" work.
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), content);
        return file;
    }

    /** Boots the app and returns the instance that the service hands to the host. */
    static FileSystemInstance boot(FolderFileSystemHost fileSystemHost) throws Exception {
        final DesktopHost host = new DesktopHost(fileSystemHost);
        // Connects at bridge version 13, which the service accepts in these tests, before the
        // service boots.
        host.connect(13);
        StandIns.boot();
        return host.awaitInstance(10);
    }

    static FileSystemInstance boot() throws Exception {
        return boot(new FolderFileSystemHost(folder(), folder(), 23));
    }

    /** Makes the call and waits for its reply. */
    static <T> T reply(Consumer<Callbacks.Callback1<T>> call) throws Exception {
        final CompletableFuture<T> future = new CompletableFuture<>();
        // future::complete serves as the callback, so the reply is whatever value the instance
        // passes, including null. No reply within 10 s throws TimeoutException.
        call.accept(future::complete);
        return future.get(10, TimeUnit.SECONDS);
    }

    /** Waits up to 10 s for the condition. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // 1000 tries of 10 ms each make 10 s. On timeout it returns silently, so callers must
        // assert afterwards.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); ++i) {
            Thread.sleep(10);
        }
    }

    /** Starts the picker and waits until its request holds the host's file selector open. */
    static ActivityController<ArcSelectFilesActivity> openSelector(
            FolderFileSystemHost host, Intent intent) throws InterruptedException {
        // Counting the requests first means only a new request ends the wait.
        final int requests = host.selectFilesRequests.size();
        final ActivityController<ArcSelectFilesActivity> picker =
                Robolectric.buildActivity(ArcSelectFilesActivity.class, intent).create();
        await(() -> host.selectFilesRequests.size() > requests);
        return picker;
    }

    static String read(int fd) throws IOException {
        // Opening /proc/self/fd/N reads the file that the descriptor refers to.
        return Files.readString(new File("/proc/self/fd/" + fd).toPath());
    }

    /** The manifest's provider with the given authority. */
    static <P> P provider(String authority) {
        // Closing the client in try-with-resources leaves the returned local provider usable.
        try (ContentProviderClient client = RuntimeEnvironment.getApplication()
                        .getContentResolver().acquireContentProviderClient(authority)) {
            @SuppressWarnings("unchecked")
            final P provider = (P) client.getLocalContentProvider();
            return provider;
        }
    }

    static void setField(Object object, String name, Object value) throws Exception {
        // A Class argument sets a static field on that class; any other object sets an instance
        // field declared on its own class, not on a superclass.
        final Field field = (object instanceof Class ? (Class<?>) object : object.getClass())
                .getDeclaredField(name);
        field.setAccessible(true);
        field.set(object instanceof Class ? null : object, value);
    }
}
