// Stand-in for the generated Mojo interface arc.mojom.FileSystemInstance (outside code, not this
// app's): the calls that the desktop host makes on the app.
package org.chromium.arc.mojom;

import org.chromium.mojo.bindings.Callbacks;
import org.chromium.mojo.bindings.Interface;
import org.chromium.mojo.system.UntypedHandle;
import org.chromium.url.mojom.Url;

/**
 * Unlike a generated Mojo interface, this one declares neither a MANAGER nor a Proxy subinterface.
 */
public interface FileSystemInstance extends Interface {
    interface InitResponse extends Callbacks.Callback0 {}
    interface GetFileSizeResponse extends Callbacks.Callback1<Long> {}
    interface GetMimeTypeResponse extends Callbacks.Callback1<String> {}
    interface OpenThumbnailResponse extends Callbacks.Callback1<UntypedHandle> {}
    interface OpenFileSessionToWriteResponse extends Callbacks.Callback1<FileSession> {}
    interface OpenFileSessionToReadResponse extends Callbacks.Callback1<FileSession> {}
    interface GetDocumentResponse extends Callbacks.Callback1<Document> {}
    interface GetChildDocumentsResponse extends Callbacks.Callback1<Document[]> {}
    interface GetRecentDocumentsResponse extends Callbacks.Callback1<Document[]> {}
    interface GetRootsResponse extends Callbacks.Callback1<Root[]> {}
    interface GetRootSizeResponse extends Callbacks.Callback1<RootSize> {}
    interface DeleteDocumentResponse extends Callbacks.Callback1<Boolean> {}
    interface RenameDocumentResponse extends Callbacks.Callback1<Document> {}
    interface CreateDocumentResponse extends Callbacks.Callback1<Document> {}
    interface CopyDocumentResponse extends Callbacks.Callback1<Document> {}
    interface MoveDocumentResponse extends Callbacks.Callback1<Document> {}
    interface AddWatcherResponse extends Callbacks.Callback1<Long> {}
    interface RemoveWatcherResponse extends Callbacks.Callback1<Boolean> {}
    interface OpenUrlsWithPermissionAndWindowInfoResponse extends Callbacks.Callback0 {}

    void init(FileSystemHost host, InitResponse callback);

    void requestMediaScan(String[] paths);

    void reindexDirectory(String path);

    void requestFileRemovalScan(String[] paths);

    void getFileSize(String url, GetFileSizeResponse callback);

    void getMimeType(String url, GetMimeTypeResponse callback);

    void openThumbnail(String url, Size size, OpenThumbnailResponse callback);

    void closeFileSession(String urlId, String message);

    void openFileSessionToWrite(Url url, OpenFileSessionToWriteResponse callback);

    void openFileSessionToRead(Url url, OpenFileSessionToReadResponse callback);

    void getDocument(String authority, String docId, GetDocumentResponse callback);

    void getChildDocuments(String authority, String docId, GetChildDocumentsResponse callback);

    void getRecentDocuments(String authority, String rootId, GetRecentDocumentsResponse callback);

    void getRoots(GetRootsResponse callback);

    void getRootSize(String authority, String rootId, GetRootSizeResponse callback);

    void deleteDocument(String authority, String docId, DeleteDocumentResponse callback);

    void renameDocument(String authority, String docId, String updatedName,
            RenameDocumentResponse callback);

    void createDocument(String authority, String parentId, String mimeType, String displayName,
            CreateDocumentResponse callback);

    void copyDocument(String authority, String sourceId, String docId,
            CopyDocumentResponse callback);

    void moveDocument(String authority, String sourceId, String sourceParentId,
            String targetParentId, MoveDocumentResponse callback);

    void addWatcher(String authority, String docId, AddWatcherResponse callback);

    void removeWatcher(long id, RemoveWatcherResponse callback);

    void openUrlsWithPermissionAndWindowInfo(OpenUrlsRequest request, WindowInfo info,
            OpenUrlsWithPermissionAndWindowInfoResponse callback);
}
