package org.chromium.arc.file_system;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.FileNotFoundException;

/**
 * A handler that fetches content provider and reads provider data.
 */
public class ContentProviderHandler {
  private final Context mContext;

  public ContentProviderHandler(Context context) {
    mContext = context;
  }

  /**
   * Returns the size of the content Uri.
   *
   * @param uriString content Uri string.
   * @return size of the content item, -1 in case of error
   */
  public long getFileSize(String uriString) {
    final Uri uri = Uri.parse(uriString);

    // file: URIs have no provider authority to answer a query, so their size is read from an
    // opened descriptor. getStatSize gives -1 when the descriptor is not a regular file.
    if ("file".equals(uri.getScheme())) {
      try {
        final ParcelFileDescriptor fd =
            mContext.getContentResolver().openFileDescriptor(uri, "r");
        if (fd == null) {
          return -1;
        }
        final long size = fd.getStatSize();
        fd.close();
        return size;
      } catch (Exception e) {
        Log.e("ContentProviderHandler", "Failed to get file size for " + uriString, e);
        return -1;
      }
    }

    Cursor cursor = null;
    try {
      cursor = mContext.getContentResolver().query(
          uri,
          new String[] {
              OpenableColumns.SIZE
          },
          null,
          null,
          null);
      // No row, a missing size column or a null size all map to -1, the same value as any failure.
      if (cursor == null || !cursor.moveToFirst()) {
        return -1;
      }
      final int size_index = cursor.getColumnIndex(OpenableColumns.SIZE);
      if (size_index < 0 || cursor.isNull(size_index)) {
        return -1;
      }
      return cursor.getLong(size_index);
    } catch (Exception e) {
      Log.e("ContentProviderHandler", "Failed to get file size for " + uriString, e);
      return -1;
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
  }

  /**
   * Returns MimeType of the content Uri.
   *
   * @param uriString content Uri string.
   * @return MimeType value of the content item, application/octet-stream if it is unknown
   */
  public String getMimeType(String uriString) {
    final Uri uri = Uri.parse(uriString);
    // The provider's own type wins. The URL extension and then octet-stream are used only as
    // fallbacks.
    String mimeType = mContext.getContentResolver().getType(uri);

    if (mimeType != null) {
      return mimeType;
    }

    // fallback to extract Mime type from file extension
    String extension = MimeTypeMap.getFileExtensionFromUrl(uriString);
    if (extension != null) {
      mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    if (mimeType == null) {
      mimeType = "application/octet-stream";
    }

    return mimeType;
  }

  /**
   * Returns read mode file descriptor of the content Uri.
   *
   * @param uriString content Uri string.
   * @return file descriptor in read mode, null in case of the error
   */
  public ParcelFileDescriptor openFileToRead(String uriString) throws FileNotFoundException {
    final Uri uri = Uri.parse(uriString);
    // The caller owns the returned descriptor and must close it. A missing item surfaces as
    // FileNotFoundException from the resolver.
    return mContext.getContentResolver().openFileDescriptor(uri, "r");
  }

  /**
   * Returns write mode file descriptor of the content Uri.
   *
   * @param uriString content Uri string.
   * @return file descriptor in write mode, null in case of the error
   */
  public ParcelFileDescriptor openFileToWrite(String uriString) throws FileNotFoundException {
    final Uri uri = Uri.parse(uriString);
    // The caller owns the returned descriptor and must close it.
    return mContext.getContentResolver().openFileDescriptor(uri, "w");
  }
}
