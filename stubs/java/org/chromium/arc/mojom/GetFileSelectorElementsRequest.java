// Stand-in for the generated Mojo struct arc.mojom.GetFileSelectorElementsRequest
// (outside code, not this app's).
package org.chromium.arc.mojom;

/** Asks for the elements of a task's file selector. */
public final class GetFileSelectorElementsRequest {
    public int creatorTaskId;
}
