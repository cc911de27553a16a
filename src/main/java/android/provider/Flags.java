/*
 * Public entry point for the two provider flags. On SDK 37 or later each returns true without
 * touching FeatureFlagsImpl; otherwise it asks the shared instance, which loads lazily.
 */
package android.provider;

import android.os.Build;

/** @hide */
@SuppressWarnings("AndroidFrameworkUsingSdkInt")
public final class Flags {
  private static FeatureFlags FEATURE_FLAGS = new FeatureFlagsImpl();

  public static boolean enableDocumentsTrashApi() {
    if (Build.VERSION.SDK_INT >= 37) {
      return true;
    }
    return FEATURE_FLAGS.enableDocumentsTrashApi();
  }
  public static boolean enableSyncState() {
    if (Build.VERSION.SDK_INT >= 37) {
      return true;
    }
    return FEATURE_FLAGS.enableSyncState();
  }
}
