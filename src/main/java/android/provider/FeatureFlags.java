/*
 * Flag queries that Flags forwards to, implemented by the lazily loading FeatureFlagsImpl.
 */
package android.provider;

/** @hide */
public interface FeatureFlags {
  boolean enableDocumentsTrashApi();

  boolean enableSyncState();
}
