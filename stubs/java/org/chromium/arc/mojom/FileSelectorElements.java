// Stand-in for the generated Mojo struct arc.mojom.FileSelectorElements
// (outside code, not this app's).
package org.chromium.arc.mojom;

/** What the host's file selector shows. */
public final class FileSelectorElements {
    public FileSelectorElement[] directoryElements;
    public FileSelectorElement[] fileElements;
    public String searchQuery;
}
