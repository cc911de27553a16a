package org.chromium.arc.file_system;

import android.util.Log;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.chromium.arc.bridge.ArcBridgeSupport;

/**
 * Minimal implementation of AsyncTask to adapt to Mojo interface.
 */
public abstract class MojoAsyncTask<Result> {
    /**
     * Core size is 0 and the queue is unbounded, so the executor never grows past one thread and
     * tasks run one at a time. The idle thread exits after 3 seconds.
     */
    private static final ThreadPoolExecutor sExecutor = new ThreadPoolExecutor(0, 10, 3,
            TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    /**
     * Executes computation in thread pool and then the callback in the Mojo thread.
     */
    public void execute() {
        sExecutor.execute(() -> {
            try {
                Result result = doInBackground();
                // If doInBackground() throws, onPostExecute() is never called, so subclasses must
                // return a value in every case for their callback to be answered.
                ArcBridgeSupport.getInstance().runOnMojoThread(() -> {
                    onPostExecute(result);
                });
            } catch (Exception e) {
                Log.e("MojoAsyncTask", "Error in MojoAsyncTask", e);
            }
        });
    }

    protected abstract Result doInBackground();

    protected abstract void onPostExecute(Result result);
}
