// Stand-in for the generated Mojo struct arc.mojom.SelectFilesRequest
// (outside code, not this app's).
package org.chromium.arc.mojom;

/** A request to let the user pick files on the host. */
public final class SelectFilesRequest {
    public int actionType;
    public String[] mimeTypes;
    public boolean openableOnly;
    public boolean allowMultiple;
    public String defaultFileName;
    public String searchQuery;
    public String initialContentUri;
    public DocumentPath initialDocumentPath;
    public int taskId;
}
