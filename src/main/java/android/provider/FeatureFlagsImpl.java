/*
 * Loads the android.provider feature flags into static fields on first use and serves them from
 * there. The first query calls init, which reads the package's aconfig values and assigns each
 * flag. A flag is true outright when the running SDK, and for two flags also the backport value,
 * meets its threshold. Otherwise it takes the stored value, with false as the default. Getters
 * check the shared volatile isCached marker before each read, so later calls skip loading.
 */
package android.provider;

import android.content.flags.FeatureFlagsImpl$$ExternalSyntheticBackportWithForwarding0;
import android.os.Build;
import android.os.flagging.AconfigPackage;
import android.util.Log;

/** @hide */
@SuppressWarnings({"missing-android-export", "BackportResolver"})
final class FeatureFlagsImpl implements FeatureFlags {
  // Cached flag values, static and so shared by every instance; each stays false until init
  // assigns it, and any flag init never reaches keeps false.
  private static boolean exposeSystemUpdateSettings = false;
  private static boolean exposeVpnAppExclusionSettings = false;
  private static boolean newAccountAttributesApiEnabled = false;
  private static boolean newDefaultAccountApiEnabled = false;
  private static boolean categoryApprovedDocumentHandler = false;
  private static boolean enableDocumentsTrashApi = false;
  private static boolean enableSyncState = false;
  private static boolean systemRegionalPreferencesApiEnabled = false;
  private static boolean launcherDataAccess = false;
  private static boolean systemSettingsDefault = false;
  private static boolean userKeys = false;
  private static boolean allowConfigMaximumCallLogEntriesPerSim = false;
  // Set only at the end of init; volatile, so a thread that reads true also sees the flag values
  // written before it.
  private static volatile boolean isCached = false;

  private void init() {
    try {
      // A failure to load the package goes straight to the catch blocks below, leaving every flag
      // at false.
      AconfigPackage aconfigPackage = AconfigPackage.load("android.provider");
      // True only when the SDK is at least 36 and the backport helper reports at least 3600001;
      // SDK 36 with a lower helper value falls through to the stored flag value.
      exposeSystemUpdateSettings =
          (Build.VERSION.SDK_INT >= 36
                  && FeatureFlagsImpl$$ExternalSyntheticBackportWithForwarding0.m() >= 3600001)
              ? true
              : aconfigPackage.getBooleanFlagValue("expose_system_update_settings", false);
      exposeVpnAppExclusionSettings =
          (Build.VERSION.SDK_INT >= 37)
              ? true
              : aconfigPackage.getBooleanFlagValue("expose_vpn_app_exclusion_settings", false);
      newAccountAttributesApiEnabled =
          (Build.VERSION.SDK_INT >= 37)
              ? true
              : aconfigPackage.getBooleanFlagValue("new_account_attributes_api_enabled", false);
      newDefaultAccountApiEnabled =
          (Build.VERSION.SDK_INT >= 36)
              ? true
              : aconfigPackage.getBooleanFlagValue("new_default_account_api_enabled", false);
      categoryApprovedDocumentHandler =
          (Build.VERSION.SDK_INT >= 37)
              ? true
              : aconfigPackage.getBooleanFlagValue("category_approved_document_handler", false);
      enableDocumentsTrashApi =
          (Build.VERSION.SDK_INT >= 37)
              ? true
              : aconfigPackage.getBooleanFlagValue("enable_documents_trash_api", false);
      enableSyncState =
          (Build.VERSION.SDK_INT >= 37)
              ? true
              : aconfigPackage.getBooleanFlagValue("enable_sync_state", false);
      systemRegionalPreferencesApiEnabled =
          (Build.VERSION.SDK_INT >= 36)
              ? true
              : aconfigPackage.getBooleanFlagValue("system_regional_preferences_api_enabled", false);
      launcherDataAccess =
          (Build.VERSION.SDK_INT >= 36
                  && FeatureFlagsImpl$$ExternalSyntheticBackportWithForwarding0.m() >= 3600001)
              ? true
              : aconfigPackage.getBooleanFlagValue("launcher_data_access", false);
      systemSettingsDefault =
          (Build.VERSION.SDK_INT >= 35)
              ? true
              : aconfigPackage.getBooleanFlagValue("system_settings_default", false);
      userKeys =
          (Build.VERSION.SDK_INT >= 35)
              ? true
              : aconfigPackage.getBooleanFlagValue("user_keys", false);
      allowConfigMaximumCallLogEntriesPerSim =
          (Build.VERSION.SDK_INT >= 36)
              ? true
              : aconfigPackage.getBooleanFlagValue("allow_config_maximum_call_log_entries_per_sim", false);
    } catch (Exception e) {
      // Exceptions are logged as errors and linkage errors as warnings; flags assigned before the
      // failure keep their values, the rest stay false, and isCached is still set, so init is not
      // retried.
      Log.e("FeatureFlagsImplExport", e.toString());
    } catch (LinkageError e) {
      Log.w("FeatureFlagsImplExport", e.toString());
    }

    isCached = true;
  }

  @Override
  public boolean enableDocumentsTrashApi() {
    // The first query loads all flags; later queries return the cached field directly.
    if (!isCached) {
      init();
    }
    return enableDocumentsTrashApi;
  }
  @Override
  public boolean enableSyncState() {
    if (!isCached) {
      init();
    }
    return enableSyncState;
  }
}
