// Stand-in for the AndroidX FileProvider (outside code, not this app's): a small working
// replacement that serves the files below the roots that the provider's
// "android.support.FILE_PROVIDER_PATHS" meta-data names, as content://AUTHORITY/NAME/PATH.
// Only <external-path> roots are read, the one kind the app declares.
package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileProvider extends ContentProvider {
    private final Map<String, File> mRoots = new HashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        super.attachInfo(context, info);
        try (XmlResourceParser parser = info.loadXmlMetaData(
                context.getPackageManager(), "android.support.FILE_PROVIDER_PATHS")) {
            if (parser == null) {
                throw new IllegalArgumentException("Missing android.support.FILE_PROVIDER_PATHS");
            }
            int type;
            while ((type = parser.next()) != XmlResourceParser.END_DOCUMENT) {
                if (type == XmlResourceParser.START_TAG
                        && "external-path".equals(parser.getName())) {
                    String path = parser.getAttributeValue(null, "path");
                    mRoots.put(parser.getAttributeValue(null, "name"),
                            new File(Environment.getExternalStorageDirectory(),
                                    path != null ? path : ".").getCanonicalFile());
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Failed to parse file provider paths", e);
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(getFileForUri(uri), ParcelFileDescriptor.parseMode(mode));
    }

    private File getFileForUri(Uri uri) throws FileNotFoundException {
        List<String> segments = uri.getPathSegments();
        File root = segments.isEmpty() ? null : mRoots.get(segments.get(0));
        if (root == null) {
            throw new FileNotFoundException("No root for " + uri);
        }
        try {
            File file = new File(root, String.join("/", segments.subList(1, segments.size())))
                    .getCanonicalFile();
            if (!file.getPath().startsWith(root.getPath() + "/")) {
                throw new FileNotFoundException("Outside its root: " + uri);
            }
            return file;
        } catch (IOException e) {
            throw new FileNotFoundException("Cannot resolve " + uri);
        }
    }

    /** The file's display name and size, those of the columns asked for (both for none). */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        File file = fileForUri(uri);
        if (projection == null) {
            projection = new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE};
        }
        List<String> columns = new ArrayList<>();
        List<Object> values = new ArrayList<>();
        for (String column : projection) {
            if (OpenableColumns.DISPLAY_NAME.equals(column)) {
                columns.add(column);
                values.add(file.getName());
            } else if (OpenableColumns.SIZE.equals(column)) {
                columns.add(column);
                values.add(file.length());
            }
        }
        MatrixCursor cursor = new MatrixCursor(columns.toArray(new String[0]), 1);
        cursor.addRow(values);
        return cursor;
    }

    /** The type that the file's extension names, else application/octet-stream. */
    @Override
    public String getType(Uri uri) {
        String type = URLConnection.getFileNameMap().getContentTypeFor(fileForUri(uri).getName());
        return type != null ? type : "application/octet-stream";
    }

    /** getFileForUri, for the calls that cannot throw FileNotFoundException. */
    private File fileForUri(Uri uri) {
        try {
            return getFileForUri(uri);
        } catch (FileNotFoundException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("No external inserts");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No external updates");
    }
}
