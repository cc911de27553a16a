// Stand-in for the generated Mojo struct arc.mojom.OpenUrlsRequest
// (outside code, not this app's).
package org.chromium.arc.mojom;

/** A request to open URLs in an app. */
public final class OpenUrlsRequest {
    public int actionType;
    public ActivityName activityName;
    public ContentUrlWithMimeType[] urls;
    public java.util.Map<String, ?> extras;
}
