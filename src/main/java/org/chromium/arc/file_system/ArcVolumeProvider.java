/*
 * Maps the path of a content URI onto a file under one of several fixed local mount roots, and
 * serves that file read-only as a one-row document description or an opened descriptor. Both query
 * and openFile resolve the path through createFileForPath, which picks a root and rewrite by path
 * prefix and then checks that the canonical result stays under that root. getType resolves the
 * path again and derives the MIME type from the file extension. openFile first reports the access
 * to the data-device service fetched in onCreate, and a failed report does not block the open.
 */
package org.chromium.arc.file_system;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Binder;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.provider.DocumentsContract.Document;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.android.server.arc.data_device.IArcDataDeviceProviderService;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Pattern;

/**
 * A provider that exposes files in the Chrome OS shared directories.
 */
public class ArcVolumeProvider extends ContentProvider {
    /**
     * Columns used when the caller passes no projection; a requested column outside this list gets
     * no value in query and stays null in the row.
     */
    private static final String[] SUPPORTED_QUERY_COLUMNS = {
            Document.COLUMN_DISPLAY_NAME,
            Document.COLUMN_SIZE,
            Document.COLUMN_DOCUMENT_ID,
            Document.COLUMN_MIME_TYPE,
            Document.COLUMN_LAST_MODIFIED,
            Document.COLUMN_FLAGS
    };
    /**
     * Matches a leading volume id of hex groups joined by hyphens, followed by a slash and the
     * rest; "/1234-ABCD/DCIM/a.jpg" matches and "/1234-ABCD" alone does not.
     */
    private static final Pattern PATTERN_UUID_PATH =
            Pattern.compile("^/([0-9A-Fa-f]+(-[0-9A-Fa-f]+)*)/(.*)$");

    private File mStorageDirectory = new File("/storage");
    private File mSdCardDirectory = new File("/storage/emulated/0");
    // GDrive mount.
    private File mDrivefsDirectory = new File("/var/run/arc/mount/GoogleDrive");

    /**
     * Holds the service proxy looked up once in onCreate; it can be null, which openFile checks
     * before notifying.
     */
    private final AtomicReference<IArcDataDeviceProviderService> mDataDeviceProviderService =
            new AtomicReference<>();

    @Override
    public boolean onCreate() {
        mDataDeviceProviderService.set(IArcDataDeviceProviderService.Stub.asInterface(
                ServiceManager.getService("arc_data_device_provider_service")));
        return true;
    }

    @Override
    public int delete(Uri uri, String s, String[] strings) {
        // The provider is read-only, so delete and update report zero rows and insert returns
        // null.
        return 0;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        // If projection is not given return all columns records in the query result.
        if (projection == null) projection = SUPPORTED_QUERY_COLUMNS;

        MatrixCursor result = new MatrixCursor(projection);
        try {
            // The path is resolved before the row is created, so an invalid path leaves the cursor
            // empty instead of half filled.
            File file = createFileForPath(uri.getPath());
            MatrixCursor.RowBuilder row = result.newRow();
            for (String column : projection) {
                switch (column) {
                    case Document.COLUMN_DISPLAY_NAME:
                        row.add(column, file.getName());
                        break;
                    case Document.COLUMN_SIZE:
                        // The resolved path is not checked for existence, so for a missing file
                        // File.length and File.lastModified both report 0.
                        row.add(column, file.length());
                        break;
                    case Document.COLUMN_DOCUMENT_ID:
                        // The document id is the raw URI path, not the resolved file path, so it
                        // can be passed back into createFileForPath.
                        row.add(column, uri.getPath());
                        break;
                    case Document.COLUMN_MIME_TYPE:
                        row.add(column, getType(uri));
                        break;
                    case Document.COLUMN_LAST_MODIFIED:
                        row.add(column, file.lastModified());
                        break;
                    case Document.COLUMN_FLAGS:
                        // Flags of 0 advertise no write, delete or rename support.
                        row.add(column, 0);
                        break;
                }
            }
        } catch (FileNotFoundException e) {
            Log.e("ArcVolumeProvider", "File not found: " + uri, e);
        }
        return result;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String s,
            String[] strings) {
        return 0;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode)
            throws FileNotFoundException {
        try {
            IArcDataDeviceProviderService service = mDataDeviceProviderService.get();
            if (service != null) {
                // Binder.getCallingUid only gives the IPC caller while this binder call is
                // running, so the report is made inline; it is sent even if the open below then
                // fails.
                service.notifyContentProviderAccess(uri.toString(), Binder.getCallingUid());
            }
        } catch (RemoteException | SecurityException e) {
            // Failing to notify the access does not prevent opening the file.
            Log.e("ArcVolumeProvider", "Failed to call notifyContentProviderAccess", e);
        }

        try {
            File file = createFileForPath(uri.getPath());
            // parseMode turns strings such as "r" or "rw" into mode bits and throws
            // IllegalArgumentException for an unknown string, which is rethrown below as
            // FileNotFoundException.
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        } catch (IllegalArgumentException e) {
            throw new FileNotFoundException("Cannot open " + uri + " with mode " + mode);
        }
    }

    @Override
    public String getType(Uri uri) {
        try {
            // The resolved file is turned into a file URI so the extension comes from the real
            // name; "/download/a.txt" gives "txt", which maps to "text/plain".
            String extension = MimeTypeMap.getFileExtensionFromUrl(
                    Uri.fromFile(createFileForPath(uri.getPath())).toString());
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            if (mimeType != null) {
                return mimeType;
            } else {
                return "application/octet-stream";
            }
        } catch (FileNotFoundException e) {
            // Paths that do not resolve have no type, and null is returned.
            return null;
        }
    }

    /**
     * Each prefix picks a root and rewrites the rest of the path, which is then appended to the
     * root; "/MyDrive/root/a.txt" becomes "/MyDrive/a.txt" under the GoogleDrive mount, and
     * "/download/x.pdf" becomes /storage/emulated/0/Download/x.pdf. Prefixes are tested in order,
     * and the volume-id pattern comes last as the catch-all for /storage.
     */
    File createFileForPath(String path) throws FileNotFoundException {
        File result;
        if (path.startsWith("/MyDrive/root/")) {
            // GDrive "My Drive" root.
            result = mDrivefsDirectory;
            path = path.replaceFirst("/root", "");
        } else if (path.startsWith("/MyDrive/team_drives/")) {
            // GDrive "Shared Drives" tree.
            result = mDrivefsDirectory;
            path = path.replaceFirst("/MyDrive/team_drives", "/SharedDrives");
        } else if (path.startsWith("/MyDrive/Computers/")) {
            // GDrive "Computers" tree.
            result = mDrivefsDirectory;
            path = path.replaceFirst("/MyDrive/Computers", "/Computers");
        } else if (path.startsWith("/MyDrive/.files-by-id/")) {
            // GDrive "Shared with me" tree.
            result = mDrivefsDirectory;
            path = path.replaceFirst("/MyDrive/.files-by-id", "/SharedWithMe");
        } else if (path.startsWith("/MyDrive/.shortcut-targets-by-id/")) {
            // GDrive "Shortcuts shared with me" tree.
            result = mDrivefsDirectory;
            path = path.replaceFirst(
                    "/MyDrive/.shortcut-targets-by-id", "/ShortcutsSharedWithMe");
        } else if (path.startsWith("/download/")) {
            // Downloads.
            result = mSdCardDirectory;
            path = path.replaceFirst("/download", "/Download");
        } else if (path.startsWith("/external_files/")) {
            // External files.
            result = mSdCardDirectory;
            path = path.replaceFirst("/external_files", "");
        } else if (path.startsWith("/myfiles/")) {
            // MyFiles volume under /storage.
            result = mStorageDirectory;
            // Only the first "myfiles" is replaced, so "/myfiles/a" becomes a fixed volume id
            // directory directly under /storage.
            path = path.replaceFirst(
                    "myfiles", "0000000000000000000000000000CAFEF00D2019");
        } else if (path.startsWith("/archive/")) {
            // Archives mount point.
            result = new File("/var/run/arc/mount/archive");
            path = path.replaceFirst("/archive", "");
        } else if (path.startsWith("/smb/")) {
            // Network File Shares mount point.
            result = new File("/var/run/arc/mount/SMB");
            // "/smb/share/f" becomes "/share/f" under the SMB mount.
            path = path.replaceFirst("/smb", "");
        } else if (PATTERN_UUID_PATH.matcher(path).find()) {
            // Path to a volume under /storage.
            result = mStorageDirectory;
        } else {
            throw new FileNotFoundException("Invalid path " + path);
        }
        try {
            // getCanonicalFile resolves ".." and symlinks, so "/download/../../x" becomes
            // /storage/emulated/x and fails the check below. The root is made canonical too, so
            // a root reached through a symlink still holds its files. The appended "/" also
            // rejects the root itself and siblings such as /storage/emulated/00.
            File file = new File(result, path).getCanonicalFile();
            // Make sure the normalized path still points under the correct root directory.
            // Otherwise report FileNotFoundException, as the path can contain '..'.
            if (!file.getPath().startsWith(result.getCanonicalPath() + "/")) {
                throw new FileNotFoundException("Invalid path " + path);
            }
            return file;
        } catch (IOException e) {
            // Resolution errors are wrapped so callers only handle FileNotFoundException, and
            // initCause keeps the original error.
            throw (FileNotFoundException) new FileNotFoundException(
                    "Error when resolving " + path).initCause(e);
        }
    }
}
