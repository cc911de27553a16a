/*
 * Checks the singleton that holds the current host. init on an instance stores the host under its
 * version and then calls back. Setting a new host cancels futures waiting on the old host's
 * cancellation relay, while a future made from the new relay completes normally.
 */
package org.chromium.arc.file_system;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import java.io.File;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.chromium.arc.FutureCallback;
import org.chromium.arc.host.FolderFileSystemHost;
import org.chromium.arc.mojom.FileSystemHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileSystemHostHolderTest {
    private final FileSystemHostHolder mHolder = FileSystemHostHolder.getInstance();

    private static FileSystemHost host(int version) {
        return new FolderFileSystemHost(new File("."), new File("."), version);
    }

    @Test
    public void initStoresTheHostWithItsVersionAndAnswers() throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        final FileSystemHost host = host(9);
        final CountDownLatch answered = new CountDownLatch(1);

        new FileSystemInstanceImpl(context).init(host, answered::countDown);

        assertTrue(answered.await(5, TimeUnit.SECONDS));
        // getLocked is called with the holder's monitor held.
        synchronized (mHolder) {
            assertSame(host, mHolder.getLocked(9));
            // The lookup is keyed by version, so version 10 finds nothing.
            assertNull(mHolder.getLocked(10));
        }
    }

    @Test
    public void replacingTheHostCancelsTheWaitsOnTheOldOne() throws Exception {
        mHolder.set(host(9), 9, () -> {});
        // This future is tied to the first host's relay.
        final FutureCallback<String> reply = new FutureCallback<>(mHolder.getCancellationRelay());

        // Replacing the host, even with another host of the same version, cancels the pending
        // future.
        mHolder.set(host(9), 9, () -> {});

        try {
            reply.get();
            fail("The wait was not cancelled");
        } catch (CancellationException expected) {
        }
        // A future from the new relay is unaffected and returns the value set on it.
        final FutureCallback<String> next = new FutureCallback<>(mHolder.getCancellationRelay());
        next.set("answer");
        assertSame("answer", next.get());
    }
}
