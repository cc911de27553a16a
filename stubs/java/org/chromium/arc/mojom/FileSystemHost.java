// Stand-in for the generated Mojo interface arc.mojom.FileSystemHost (outside code, not this
// app's): the calls that the app makes on the desktop host's file manager.
package org.chromium.arc.mojom;

import org.chromium.mojo.bindings.Callbacks;
import org.chromium.mojo.bindings.Interface;
import org.chromium.mojo.system.UntypedHandle;
import org.chromium.mojo_base.mojom.Time;
import org.chromium.url.mojom.Url;

public interface FileSystemHost extends Interface {
    /**
     * This manager only holds the interface name, while a generated Mojo manager also knows the
     * version and builds proxies and stubs; nor is a Proxy subinterface declared, as generated
     * interfaces do.
     */
    Interface.Manager<FileSystemHost> MANAGER = new Interface.Manager<>("arc.mojom.FileSystemHost");

    interface GetFileNameResponse extends Callbacks.Callback1<String> {}
    interface GetFileSizeResponse extends Callbacks.Callback1<Long> {}
    interface GetLastModifiedResponse extends Callbacks.Callback1<Time> {}
    interface GetFileTypeResponse extends Callbacks.Callback1<String> {}
    interface GetVirtualFileIdResponse extends Callbacks.Callback1<String> {}
    interface HandleIdReleasedResponse extends Callbacks.Callback1<Boolean> {}
    interface OpenFileToReadResponse extends Callbacks.Callback1<UntypedHandle> {}
    interface SelectFilesResponse extends Callbacks.Callback1<SelectFilesResult> {}
    interface OnFileSelectorEventResponse extends Callbacks.Callback0 {}
    interface GetFileSelectorElementsResponse extends Callbacks.Callback1<FileSelectorElements> {}

    void getFileName(String url, GetFileNameResponse callback);

    void getFileSize(String url, GetFileSizeResponse callback);

    void getLastModified(Url url, GetLastModifiedResponse callback);

    void getFileType(String url, GetFileTypeResponse callback);

    void getVirtualFileId(String url, GetVirtualFileIdResponse callback);

    void handleIdReleased(String id, HandleIdReleasedResponse callback);

    void openFileToRead(String url, OpenFileToReadResponse callback);

    void onDocumentChanged(long watcherId, int type);

    void onMediaStoreUriAdded(Url uri, MediaStoreMetadata metadata);

    void selectFiles(SelectFilesRequest request, SelectFilesResponse callback);

    void onFileSelectorEvent(FileSelectorEvent event, OnFileSelectorEventResponse callback);

    void getFileSelectorElements(GetFileSelectorElementsRequest request,
            GetFileSelectorElementsResponse callback);
}
