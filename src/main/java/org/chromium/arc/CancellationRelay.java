package org.chromium.arc;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.Future;

/**
 * Cancels every future registered with it when cancelAll() is called, for example when the host
 * that was to complete them is replaced or lost. Waits on those futures give up the given lock's
 * monitor until a future is completed or cancelled.
 */
public class CancellationRelay {
    private final Object mLock;
    private final Set<Future<?>> mFutures = Collections.newSetFromMap(new WeakHashMap<>());

    public CancellationRelay(Object lock) {
        mLock = lock;
    }

    /** Registers a future; it is cancelled by the next cancelAll(). */
    public void add(Future<?> future) {
        synchronized (mLock) {
            mFutures.add(future);
        }
    }

    public void remove(Future<?> future) {
        synchronized (mLock) {
            mFutures.remove(future);
        }
    }

    public void cancelAll() {
        synchronized (mLock) {
            for (Future<?> future : mFutures) {
                future.cancel(false);
            }
            mFutures.clear();
            mLock.notifyAll();
        }
    }

    /** Waits until the future is done, giving the lock's monitor up meanwhile. */
    void await(Future<?> future) throws InterruptedException {
        synchronized (mLock) {
            while (!future.isDone()) {
                mLock.wait();
            }
        }
    }

    /** Wakes the waiters once a future is done. */
    void notifyDone() {
        synchronized (mLock) {
            mLock.notifyAll();
        }
    }
}
