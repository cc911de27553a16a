/*
 * Reports whether the running device's Build.DEVICE value matches one of two fixed model strings,
 * ignoring letter case.
 */
package com.android.documentsui.util;

import android.os.Build;

public class DJIUtils {
    private static final String MODEL_RM510 = "rm510";
    private static final String MODEL_RM700 = "rm700";
    public static boolean isRM510() {
        return MODEL_RM510.equalsIgnoreCase(Build.DEVICE);
    }

    public static boolean isRM700() {
        return MODEL_RM700.equalsIgnoreCase(Build.DEVICE);
    }
}
