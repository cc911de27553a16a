/*
 * Reports the content provider client ANR-on-cancel flag: true on SDK 37 or later, otherwise
 * whatever the statically created FEATURE_FLAGS instance returns.
 */
package android.content.flags;

import android.os.Build;

/** @hide */
@SuppressWarnings("AndroidFrameworkUsingSdkInt")
public abstract class Flags {
  private static FeatureFlags FEATURE_FLAGS = new FeatureFlagsImpl();

  public static boolean enableContentProviderClientAnrOnCancel() {
    if (Build.VERSION.SDK_INT >= 37) {
      return true;
    }
    return FEATURE_FLAGS.enableContentProviderClientAnrOnCancel();
  }
}
