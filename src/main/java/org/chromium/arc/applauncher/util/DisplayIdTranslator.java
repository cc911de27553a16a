package org.chromium.arc.applauncher.util;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;
import android.view.Display;
import android.view.DisplayAddress;

import java.util.NoSuchElementException;

import org.chromium.arc.wayland.IWaylandService;

/**
 * Translates a physical display ID used in ARC into the logical display ID used by the Android
 * UI framework. The physical display ID is first translated by the Wayland service and then
 * matched against the address of each known display.
 */
public class DisplayIdTranslator implements DisplayManager.DisplayListener {
    /**
     * Translates in two steps: Wayland service first, then a search of the snapshot of known
     * displays.
     */
    private static final String TAG = "DisplayIdTranslator";

    private final Object mLock = new Object();
    private final DisplayManager mDisplayManager;
    /**
     * Only ever replaced as a whole under mLock, never modified in place. The constructor fills it
     * before the listener is registered.
     */
    private Display[] mDisplays;

    private IWaylandService mWaylandService;

    public DisplayIdTranslator(Context context) {
        mDisplayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        mDisplays = mDisplayManager.getDisplays();

        // Callbacks run on the main thread while translate() may run on another thread, so both
        // sides take mLock. A display added between getDisplays() and this call is not seen until
        // the next add or remove.
        mDisplayManager.registerDisplayListener(this, new Handler(Looper.getMainLooper()));
    }

    /**
     * Returns the logical display ID corresponding to the given physical display ID.
     *
     * @return INVALID_DISPLAY when the given physical display ID is -1.
     * @return DEFAULT_DISPLAY when the given physical display ID is 255.
     * @return INVALID_DISPLAY if there is an error.
     */
    public int translate(long physicalDisplayId) {
        // These two values are answered without the Wayland service, so they still work when it is
        // unavailable.
        if (physicalDisplayId == -1L) {
            return Display.INVALID_DISPLAY;
        }
        if (physicalDisplayId == 255L) {
            return Display.DEFAULT_DISPLAY;
        }

        // The lock is held across the binder call, so main-thread display callbacks wait until it
        // returns.
        synchronized (mLock) {
            IWaylandService waylandService = getWaylandService();
            if (waylandService == null) {
                Log.e(TAG, "Failed to get Wayland service");
                return Display.INVALID_DISPLAY;
            }

            try {
                return getLogicalDisplayId(waylandService.translateDisplayId(physicalDisplayId));
            } catch (RemoteException | NoSuchElementException e) {
                Log.e(TAG, "Failed translating display ID " + physicalDisplayId);
                // The service may have died: the next call looks it up again.
                mWaylandService = null;
                return Display.INVALID_DISPLAY;
            }
        }
    }

    /**
     * Caller must hold mLock. A failed lookup is not cached, so the next call retries.
     */
    private IWaylandService getWaylandService() {
        if (mWaylandService == null) {
            IBinder binder = ServiceManager.getService("Wayland");
            if (binder != null) {
                mWaylandService = IWaylandService.Stub.asInterface(binder);
            }
        }
        return mWaylandService;
    }

    /**
     * Takes the ID already translated by Wayland and matches it by address equality. Changes
     * reported through onDisplayChanged do not refresh the snapshot.
     */
    private int getLogicalDisplayId(long physicalDisplayId) {
        DisplayAddress.Physical physicalDisplayAddress =
                DisplayAddress.fromPhysicalDisplayId(physicalDisplayId);

        for (Display display : mDisplays) {
            if (physicalDisplayAddress.equals(display.getAddress())) {
                return display.getDisplayId();
            }
        }

        Log.e(TAG, "Unknown physical display ID " + physicalDisplayId);
        return Display.INVALID_DISPLAY;
    }

    @Override
    public void onDisplayAdded(int displayId) {
        synchronized (mLock) {
            mDisplays = mDisplayManager.getDisplays();
        }
    }

    @Override
    public void onDisplayRemoved(int displayId) {
        synchronized (mLock) {
            mDisplays = mDisplayManager.getDisplays();
        }
    }

    @Override
    public void onDisplayChanged(int displayId) {}
}
