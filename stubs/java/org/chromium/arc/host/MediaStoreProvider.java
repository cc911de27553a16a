// Stand-in for the container's MediaStore provider (authority "media"), kept in SQLite: one
// table of files, seen whole through .../file, by media type through .../images|audio|video/media
// and as downloads through .../downloads. An insert notifies its item's URI.
package org.chromium.arc.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MediaStoreProvider extends ContentProvider {
    private SQLiteOpenHelper mHelper;

    @Override
    public boolean onCreate() {
        // With a null name SQLiteOpenHelper keeps the database in memory, so every row is lost
        // with the process, unlike MediaStore, which keeps its files table on disk.
        mHelper = new SQLiteOpenHelper(getContext(), null /* in memory */, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " _data TEXT, media_type INTEGER NOT NULL DEFAULT 0,"
                        + " volume_name TEXT, _display_name TEXT, owner_package_name TEXT,"
                        + " relative_path TEXT, date_added INTEGER, is_pending INTEGER DEFAULT 0,"
                        + " is_download INTEGER DEFAULT 0)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
        };
        return true;
    }

    /** The view of the table that a URI names: its column filter, value, and row ID if any. */
    private static final class View {
        String column;
        String value;
        Long id;
    }

    private static View viewOf(Uri uri) {
        final List<String> segments = uri.getPathSegments();
        final View view = new View();
        int rest;
        if (segments.size() >= 2 && segments.get(1).equals("file")) {
            rest = 2;
        } else if (segments.size() >= 2 && segments.get(1).equals("downloads")) {
            view.column = "is_download";
            view.value = "1";
            rest = 2;
        } else if (segments.size() >= 3 && segments.get(2).equals("media")) {
            final int type = Arrays.asList("", "images", "audio", "video").indexOf(segments.get(1));
            if (type < 1) throw new IllegalArgumentException("Unknown URI " + uri);
            view.column = MediaStore.Files.FileColumns.MEDIA_TYPE;
            view.value = String.valueOf(type);
            rest = 3;
        } else {
            // Only the file, downloads and images, audio or video media collections are served
            // here; MediaStore answers many more paths.
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        if (segments.size() > rest) view.id = Long.parseLong(segments.get(rest));
        return view;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        final View view = viewOf(uri);
        final List<String> where = new ArrayList<>();
        final List<String> args = new ArrayList<>();
        if (view.column != null) {
            where.add(view.column + " = ?");
            args.add(view.value);
        }
        if (view.id != null) {
            where.add("_id = ?");
            args.add(String.valueOf(view.id));
        }
        if (selection != null) {
            where.add("(" + selection + ")");
            if (selectionArgs != null) args.addAll(Arrays.asList(selectionArgs));
        }
        // Rows with is_pending set come back like any others, while MediaStore leaves pending
        // items out unless asked.
        return mHelper.getReadableDatabase().query("files", projection,
                where.isEmpty() ? null : TextUtils.join(" AND ", where),
                args.toArray(new String[0]), null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        final View view = viewOf(uri);
        final ContentValues row = new ContentValues(values);
        if (view.column != null) row.put(view.column, view.value);
        row.put(MediaStore.MediaColumns.VOLUME_NAME, uri.getPathSegments().get(0));
        if (!row.containsKey(MediaStore.MediaColumns.DATE_ADDED)) {
            row.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        }
        final long id = mHelper.getWritableDatabase().insert("files", null, row);
        final Uri item = ContentUris.withAppendedId(uri, id);
        getContext().getContentResolver().notifyChange(item, null);
        return item;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Deleting always throws here, while MediaStore deletes the matching rows.
        throw new UnsupportedOperationException("Not served by the stand-in");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Updating always throws as well, while MediaStore updates the matching rows.
        throw new UnsupportedOperationException("Not served by the stand-in");
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
