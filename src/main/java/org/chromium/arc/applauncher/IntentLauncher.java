package org.chromium.arc.applauncher;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.view.Display;

import org.chromium.arc.applauncher.util.DisplayIdTranslator;
import org.chromium.arc.mojom.WindowInfo;

/** Starts activities on the display of the host window that asked for them. */
public class IntentLauncher {
    private final Context mContext;
    private final DisplayIdTranslator mDisplayIdTranslator;

    public IntentLauncher(Context context) {
        mContext = context;
        mDisplayIdTranslator = new DisplayIdTranslator(context);
    }

    /**
     * Starts the intent on the Android display of the window's host display; with no window or
     * no such display, where the system chooses.
     */
    public void startActivityWithWindowInfo(Intent intent, WindowInfo windowInfo) {
        final ActivityOptions options = ActivityOptions.makeBasic();
        if (windowInfo != null) {
            final int displayId = mDisplayIdTranslator.translate(windowInfo.displayId);
            if (displayId != Display.INVALID_DISPLAY) {
                options.setLaunchDisplayId(displayId);
            }
        }
        mContext.startActivity(intent, options.toBundle());
    }
}
