// Stand-in for the generated Mojo struct arc.mojom.SelectFilesResult
// (outside code, not this app's).
package org.chromium.arc.mojom;

/** The host's answer to a select files request. */
public final class SelectFilesResult {
    public org.chromium.url.mojom.Url[] urls;
    public String pickerActivity;
}
