package org.chromium.arc;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

/**
 * Bridges a Mojo reply callback to a caller that waits for it: the reply calls set(), and get()
 * blocks until then, giving up the relay's lock meanwhile. get() throws CancellationException once
 * the relay cancels.
 */
public class FutureCallback<T> {
    private final CancellationRelay mRelay;
    private final CompletableFuture<T> mFuture = new CompletableFuture<>();

    public FutureCallback(CancellationRelay relay) {
        mRelay = relay;
        relay.add(mFuture);
    }

    public void set(T value) {
        mFuture.complete(value);
        mRelay.notifyDone();
    }

    public T get() throws InterruptedException, ExecutionException {
        try {
            mRelay.await(mFuture);
            return mFuture.get();
        } finally {
            mRelay.remove(mFuture);
        }
    }
}
