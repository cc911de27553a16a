// Stand-in for the generated Mojo struct arc.mojom.FileSelectorEvent
// (outside code, not this app's).
package org.chromium.arc.mojom;

/** A click on the host's file selector. */
public final class FileSelectorEvent {
    public int type;
    public FileSelectorElement clickTarget;
    public int creatorTaskId;
}
