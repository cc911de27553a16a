// Stand-in for the desktop host's file manager (the FileSystemHost end of the bridge): it serves
// the app's calls from a folder of real files. A host URL names a file by its path below the
// folder (content://AUTHORITY/a/b.txt is FOLDER/a/b.txt). Its file selector lists the folder;
// the files it picks are those of choose(), or else the ones that events click on, and it
// answers with ARC volume provider URLs (content://org.chromium.arc.volumeprovider/download/...).
package org.chromium.arc.host;

import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.chromium.arc.mojom.FileSelectorElement;
import org.chromium.arc.mojom.FileSelectorElements;
import org.chromium.arc.mojom.FileSelectorEvent;
import org.chromium.arc.mojom.FileSystemHost;
import org.chromium.arc.mojom.GetFileSelectorElementsRequest;
import org.chromium.arc.mojom.MediaStoreMetadata;
import org.chromium.arc.mojom.SelectFilesRequest;
import org.chromium.arc.mojom.SelectFilesResult;
import org.chromium.mojo.bindings.Interface;
import org.chromium.mojo.system.MojoException;
import org.chromium.mojo.system.UntypedHandle;
import org.chromium.mojo_base.mojom.Time;
import org.chromium.url.mojom.Url;

public class FolderFileSystemHost implements FileSystemHost, Interface.Proxy {
    /** Microseconds from the Windows epoch (1601) to the Unix epoch. */
    private static final long UNIX_EPOCH_MICROS = 11644473600000000L;
    private static final String PICKED_URL_PREFIX =
            "content://org.chromium.arc.volumeprovider/download/";

    private final File mFolder;
    private final File mVirtualFilesFolder;
    private final int mVersion;
    private int mNextVirtualId = 1;

    /** What the host was told, in order: watcher changes and MediaStore additions. */
    public final List<Long> documentChanges = Collections.synchronizedList(new ArrayList<>());
    public final List<Url> mediaStoreUris = Collections.synchronizedList(new ArrayList<>());
    public final List<MediaStoreMetadata> mediaStoreMetadata =
            Collections.synchronizedList(new ArrayList<>());
    public final List<SelectFilesRequest> selectFilesRequests =
            Collections.synchronizedList(new ArrayList<>());
    public final List<FileSelectorEvent> fileSelectorEvents =
            Collections.synchronizedList(new ArrayList<>());

    private String[] mChoice;
    private String mPickerActivity;
    private String mSearchQuery;
    /** The open file selector: its task, reply and the folder it shows. */
    private int mSelectorTaskId = -1;
    private SelectFilesResponse mSelectorReply;
    private File mSelectorFolder;

    public FolderFileSystemHost(File folder, File virtualFilesFolder, int version) {
        mFolder = folder;
        mVirtualFilesFolder = virtualFilesFolder;
        mVersion = version;
    }

    /** The names below the folder that the next selectFiles picks at once (none: cancel). */
    public synchronized void choose(String... names) {
        mChoice = names;
    }

    /** The picker activity ("pkg/cls") that the next selectFiles hands the request to. */
    public synchronized void choosePickerActivity(String pickerActivity) {
        mPickerActivity = pickerActivity;
    }

    /** The search text that the file selector shows. */
    public synchronized void setSearchQuery(String searchQuery) {
        mSearchQuery = searchQuery;
    }

    private File fileOf(String url) {
        final String path = Uri.parse(url).getPath();
        try {
            final File file = new File(mFolder, path != null ? path : "").getCanonicalFile();
            return file.getPath().startsWith(mFolder.getCanonicalPath() + "/") ? file : null;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public int getVersion() {
        return mVersion;
    }

    @Override
    public void getFileName(String url, GetFileNameResponse callback) {
        final File file = fileOf(url);
        callback.call(file != null && file.exists() ? file.getName() : null);
    }

    @Override
    public void getFileSize(String url, GetFileSizeResponse callback) {
        final File file = fileOf(url);
        callback.call(file != null && file.isFile() ? file.length() : -1L);
    }

    @Override
    public void getLastModified(Url url, GetLastModifiedResponse callback) {
        final File file = fileOf(url.url);
        Time time = null;
        if (file != null && file.exists()) {
            time = new Time();
            time.internalValue = file.lastModified() * 1000 + UNIX_EPOCH_MICROS;
        }
        callback.call(time);
    }

    @Override
    public void getFileType(String url, GetFileTypeResponse callback) {
        final File file = fileOf(url);
        String type = null;
        if (file != null && file.isFile()) {
            type = URLConnection.getFileNameMap().getContentTypeFor(file.getName());
            if (type == null) type = "application/octet-stream";
        }
        callback.call(type);
    }

    /** Links the file into the virtual files folder under a new ID. */
    @Override
    public synchronized void getVirtualFileId(String url, GetVirtualFileIdResponse callback) {
        final File file = fileOf(url);
        String id = null;
        if (file != null && file.isFile()) {
            id = "virtual_" + mNextVirtualId++;
            try {
                Files.createSymbolicLink(new File(mVirtualFilesFolder, id).toPath(), file.toPath());
            } catch (IOException e) {
                id = null;
            }
        }
        callback.call(id);
    }

    @Override
    public void handleIdReleased(String id, HandleIdReleasedResponse callback) {
        callback.call(new File(mVirtualFilesFolder, id).delete());
    }

    @Override
    public void openFileToRead(String url, OpenFileToReadResponse callback) {
        final File file = fileOf(url);
        UntypedHandle handle = null;
        try {
            if (file != null && file.isFile()) {
                handle = new UntypedHandle(
                        ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
                                .detachFd());
            }
        } catch (IOException e) {
            handle = null;
        }
        callback.call(handle);
    }

    @Override
    public void onDocumentChanged(long watcherId, int type) {
        documentChanges.add(watcherId);
    }

    @Override
    public void onMediaStoreUriAdded(Url uri, MediaStoreMetadata metadata) {
        mediaStoreUris.add(uri);
        mediaStoreMetadata.add(metadata);
    }

    /**
     * Answers at once with the chosen files or picker activity; with neither, the selector stays
     * open until a file is clicked or it is cancelled.
     */
    @Override
    public void selectFiles(SelectFilesRequest request, SelectFilesResponse callback) {
        final String[] choice;
        final String picker;
        synchronized (this) {
            choice = mChoice;
            picker = mPickerActivity;
            mChoice = null;
            mPickerActivity = null;
            final boolean open = choice == null && picker == null;
            if (open) {
                mSelectorTaskId = request.taskId;
                mSelectorReply = callback;
                mSelectorFolder = mFolder;
            }
            // Listed once the selector is open, so that a listed request has its selector.
            selectFilesRequests.add(request);
            if (open) {
                return;
            }
        }
        callback.call(result(choice != null ? choice : new String[0], picker));
    }

    private SelectFilesResult result(String[] names, String pickerActivity) {
        final SelectFilesResult result = new SelectFilesResult();
        result.urls = Arrays.stream(names)
                .filter(name -> new File(mFolder, name).exists())
                .map(name -> {
                    final Url url = new Url();
                    url.url = PICKED_URL_PREFIX + name;
                    return url;
                })
                .toArray(Url[]::new);
        result.pickerActivity = pickerActivity != null ? pickerActivity : "";
        return result;
    }

    /**
     * Event 1 opens a folder of the selector, 2 picks a file, 3 cancels; each is answered once
     * it is done.
     */
    @Override
    public void onFileSelectorEvent(FileSelectorEvent event, OnFileSelectorEventResponse callback) {
        fileSelectorEvents.add(event);
        SelectFilesResponse reply = null;
        String[] picked = new String[0];
        synchronized (this) {
            if (event.creatorTaskId == mSelectorTaskId && mSelectorReply != null) {
                final File target = new File(mSelectorFolder, event.clickTarget.name);
                if (event.type == 1 && target.isDirectory()) {
                    mSelectorFolder = target;
                } else if (event.type == 2 || event.type == 3) {
                    if (event.type == 2 && target.isFile()) {
                        picked = new String[] {mFolder.toPath().relativize(target.toPath())
                                                       .toString()};
                    }
                    reply = mSelectorReply;
                    mSelectorReply = null;
                    mSelectorTaskId = -1;
                }
            }
        }
        if (reply != null) {
            reply.call(result(picked, null));
        }
        callback.call();
    }

    /** Lists the folder that the task's open selector shows; nothing when none is open. */
    @Override
    public synchronized void getFileSelectorElements(
            GetFileSelectorElementsRequest request, GetFileSelectorElementsResponse callback) {
        final FileSelectorElements elements = new FileSelectorElements();
        final File[] files = request.creatorTaskId == mSelectorTaskId && mSelectorReply != null
                ? mSelectorFolder.listFiles() : null;
        final List<File> entries =
                new ArrayList<>(files != null ? Arrays.asList(files) : List.of());
        entries.sort(null);
        elements.directoryElements = entries.stream().filter(File::isDirectory)
                .map(FolderFileSystemHost::element).toArray(FileSelectorElement[]::new);
        elements.fileElements = entries.stream().filter(File::isFile)
                .map(FolderFileSystemHost::element).toArray(FileSelectorElement[]::new);
        elements.searchQuery = mSearchQuery;
        callback.call(elements);
    }

    private static FileSelectorElement element(File file) {
        final FileSelectorElement element = new FileSelectorElement();
        element.name = file.getName();
        return element;
    }

    @Override
    public void onConnectionError(MojoException e) {}

    @Override
    public void close() {}
}
