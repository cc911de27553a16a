// Stand-in for the generated Mojo struct arc.mojom.FileSelectorElement
// (outside code, not this app's).
package org.chromium.arc.mojom;

/** A root or file that the host's file selector shows. */
public final class FileSelectorElement {
    public String name;
}
