package org.chromium.arc.file_system;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;

import java.util.regex.Pattern;

/**
 * A class with utility methods for ARC content URIs.
 */
class ArcContentUriUtils {
    private static final String TAG = "ArcContentUriUtils";

    /**
     * The first segment must be hex groups joined by dashes, followed by a slash.
     * "/ABCD-1234/a.jpg" matches, while "/ABCD-1234" and "/download/x" do not.
     */
    private static final Pattern PATTERN_UUID_PATH =
            Pattern.compile("^/(?:[0-9A-Fa-f]+(?:-[0-9A-Fa-f]+)*)/(?:.*)$");

    /**
     * Converts an ARC content URI ("content://${authority}/${path}") to a file path. Returns
     * "null" if the authority is unknown, the path is invalid, or the URI has no local path.
     */
    static String convertArcContentUriToPath(Uri contentUri) {
        String authority = contentUri.getAuthority();
        if (authority == null) {
            Log.e(TAG, "No authority is found for content URI: " + contentUri);
            return null;
        }
        String path = contentUri.getPath();
        if (path == null) {
            Log.e(TAG, "No path is found for content URI: " + contentUri);
            return null;
        }

        // replaceFirst takes a regex, but startsWith guarantees a match at index 0, so only the
        // prefix is rewritten. "/download/a.txt" becomes "/storage/emulated/0/Download/a.txt".
        if ("org.chromium.arc.file_system.fileprovider".equals(authority)) {
            if (path.startsWith("/download/")) {
                return path.replaceFirst("/download/", "/storage/emulated/0/Download/");
            } else if (path.startsWith("/external_files/")) {
                return path.replaceFirst("/external_files/", "/storage/emulated/0/");
            }
            Log.e(TAG, "Invalid ArcFileProvider URI: " + contentUri);
            return null;
        }

        // Mount paths such as "/archive" and "/myfiles" are hard-coded here.
        if ("org.chromium.arc.volumeprovider".equals(authority)) {
            if (path.startsWith("/download/")) {
                return path.replaceFirst("/download/", "/storage/emulated/0/Download/");
            } else if (path.startsWith("/external_files/")) {
                return path.replaceFirst("/external_files/", "/storage/emulated/0/");
            } else if (path.startsWith("/myfiles/")) {
                return path.replaceFirst("/myfiles/",
                        "/storage/0000000000000000000000000000CAFEF00D2019/");
            } else if (path.startsWith("/MyDrive/root/")) {
                return path.replaceFirst(
                        "/MyDrive/root/", "/var/run/arc/mount/GoogleDrive/MyDrive/");
            } else if (path.startsWith("/MyDrive/team_drives/")) {
                return path.replaceFirst(
                        "/MyDrive/team_drives/", "/var/run/arc/mount/GoogleDrive/SharedDrives/");
            } else if (path.startsWith("/MyDrive/Computers/")) {
                return path.replaceFirst(
                        "/MyDrive/Computers/", "/var/run/arc/mount/GoogleDrive/Computers/");
            } else if (path.startsWith("/MyDrive/.files-by-id/")) {
                return path.replaceFirst("/MyDrive/.files-by-id/",
                        "/var/run/arc/mount/GoogleDrive/SharedWithMe/");
            } else if (path.startsWith("/MyDrive/.shortcut-targets-by-id/")) {
                return path.replaceFirst("/MyDrive/.shortcut-targets-by-id/",
                        "/var/run/arc/mount/GoogleDrive/ShortcutsSharedWithMe/");
            } else if (path.startsWith("/archive/")) {
                return path.replaceFirst("/archive/", "/var/run/arc/mount/archive/");
            } else if (path.startsWith("/smb/")) {
                return path.replaceFirst("/smb/", "/var/run/arc/mount/smb/");
            } else if (PATTERN_UUID_PATH.matcher(path).find()) {
                return "/storage" + path;
            }
            Log.e(TAG, "Invalid ArcVolumeProvider URI: " + contentUri);
            return null;
        }

        // URIs of this provider have no local path.
        if ("org.chromium.arc.chromecontentprovider".equals(authority)) {
            return null;
        }

        Log.e(TAG, "Unknown authority: " + authority);
        return null;
    }

    /**
     * Media types looked up in MediaStore, in order: audio, image, video.
     */
    private static final int[] MEDIA_TYPES = {
            MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO,
            MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE,
            MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO,
    };

    /**
     * Returns a media URI stored in MediaStore ContentProvider.
     *
     * @param context Context will be used to query to MediaStore.
     * @param path The exact file path whose media URI will be returned.
     * @param type A MediaStore supported type defined in MEDIA_TYPE_*.
     * @return A MediaStore URI whose file path matches "path". Returns "null" if
     * MediaStore doesn't keep a ContentUri for the specified file path.
     */
    private static Uri queryMediaStoreUri(Context context, String path, int type) {
        // MEDIA_TYPE_DOCUMENT (or MEDIA_TYPE_NONE) is not supported in this method.
        Uri media_uri = null;
        // Only these three types are handled. The branch that builds the result uses the same
        // type, so its final else means video.
        if (type == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE) {
            media_uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else if (type == MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO) {
            media_uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        } else if (type == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) {
            media_uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else {
            Log.e(TAG, "Unexpected media type: " + type);
            return null;
        }

        // Execute a query to get the volume name and the ID of the row whose _DATA column
        // matches the path.
        try {
            // The path is bound as an argument, not concatenated, and compared exactly.
            Cursor cursor = context.getContentResolver().query(
                    media_uri, new String[] {
                            MediaStore.MediaColumns.DATA,
                            MediaStore.MediaColumns.VOLUME_NAME,
                            BaseColumns._ID,
                    },
                    // The _DATA column should be matched with the given path.
                    MediaStore.MediaColumns.DATA + " = ?", new String[] {path}, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        String volume = cursor.getString(
                                cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.VOLUME_NAME));
                        long id = cursor.getLong(cursor.getColumnIndexOrThrow(BaseColumns._ID));
                        if (type == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE) {
                            return MediaStore.Images.Media.getContentUri(volume, id);
                        } else if (type == MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO) {
                            return MediaStore.Audio.Media.getContentUri(volume, id);
                        } else {
                            return MediaStore.Video.Media.getContentUri(volume, id);
                        }
                    }
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to query from MediaStore: ", e);
        }
        Log.w(TAG, "No MediaStore URI is found for path: " + path);
        return null;
    }

    /**
     * Converts a given ARC content URI to MediaStore URI. It returns "null" when the content URI is
     * not found in MediaStore.
     */
    static Uri convertArcContentUriToMediaStoreUri(Context context, Uri content_uri) {
        String path = convertArcContentUriToPath(content_uri);
        if (path == null) {
            return null;
        }
        // Look the path up in the audio, image and video tables in turn.
        for (int media_type : MEDIA_TYPES) {
            // The first non-null result wins, so a path present in several tables resolves in
            // MEDIA_TYPES order.
            Uri uri = queryMediaStoreUri(context, path, media_type);
            if (uri != null) {
                return uri;
            }
        }
        return null;
    }

    /**
     * Returns a MediaDocumentsProvider type name corresponding to a given MediaStore media type.
     */
    private static String getMediaDocumentsProviderType(int mediaType) {
        // Any other type, such as MEDIA_TYPE_NONE, gives null, and the caller then returns no URI.
        switch (mediaType) {
            case MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO:
                return "audio";
            case MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE:
                return "image";
            case MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO:
                return "video";
            case MediaStore.Files.FileColumns.MEDIA_TYPE_DOCUMENT:
                return "document";
        }
        Log.w(TAG, "Unsupported media type: " + mediaType);
        return null;
    }

    /**
     * Returns a media URI in MediaDocumentsProvider corresponding to a given MediaStore item.
     */
    private static Uri getMediaDocumentsProviderUri(int mediaType, long id) {
        String type = getMediaDocumentsProviderType(mediaType);
        if (type == null) {
            return null;
        }
        // The document ID has the form "type:id", for example "image:42".
        return DocumentsContract.buildDocumentUri(
                "com.android.providers.media.documents",
                type + ":" + id);
    }

    /**
     * Converts a given ARC content URI to MediaDocumentsProvider URI. It returns "null" when the
     * path specified in the content URI is not in MediaStore.
     */
    static Uri convertArcContentUriToMediaDocumentsProviderUri(
            Context context, Uri contentUri) {
        String path = convertArcContentUriToPath(contentUri);
        if (path == null) {
            return null;
        }

        try {
            // Queries the whole external files table instead of one media table, so the type comes
            // from the row itself, and documents can match too.
            Cursor cursor = context.getContentResolver().query(
                    MediaStore.Files.getContentUri("external"),
                    new String[] {
                            MediaStore.MediaColumns.DATA,
                            MediaStore.Files.FileColumns.MEDIA_TYPE,
                            BaseColumns._ID,
                    },
                    // The MediaStore _DATA column should be matched with the given path.
                    MediaStore.MediaColumns.DATA + " = ?", new String[] {path}, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        int mediaType = cursor.getInt(cursor.getColumnIndexOrThrow(
                                MediaStore.Files.FileColumns.MEDIA_TYPE));
                        long id = cursor.getLong(cursor.getColumnIndexOrThrow(BaseColumns._ID));
                        return getMediaDocumentsProviderUri(mediaType, id);
                    }
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to query from MediaStore: ", e);
        }
        Log.w(TAG, "No MediaDocumentsProvider URI is found for path: " + path);
        return null;
    }
}
