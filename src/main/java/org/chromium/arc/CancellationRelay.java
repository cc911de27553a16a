package org.chromium.arc;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.Future;

/**
 * Cancels every future registered with it when cancelAll() is called, for example when the host
 * that was to complete them is replaced or lost.
 */
public class CancellationRelay {
    private final Set<Future<?>> mFutures = Collections.newSetFromMap(new WeakHashMap<>());

    /** Registers a future; it is cancelled by the next cancelAll(). */
    public synchronized void add(Future<?> future) {
        mFutures.add(future);
    }

    public synchronized void remove(Future<?> future) {
        mFutures.remove(future);
    }

    public synchronized void cancelAll() {
        for (Future<?> future : mFutures) {
            future.cancel(false);
        }
        mFutures.clear();
    }
}
