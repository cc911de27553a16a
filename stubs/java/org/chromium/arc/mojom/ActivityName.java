// Stand-in for the generated Mojo struct arc.mojom.ActivityName
// (outside code, not this app's).
package org.chromium.arc.mojom;

/** The activity or package that opens URLs. */
public final class ActivityName {
    public String packageName;
    public String activityName;
}
