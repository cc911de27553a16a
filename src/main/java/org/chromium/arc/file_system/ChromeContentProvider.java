/*
 * Answers document queries and file opens by forwarding each request to a FileSystemHost reached
 * through the shared FileSystemHostHolder, blocking the calling thread until the reply arrives.
 * query fills one row by making one host call per requested column; a missing name, size or type
 * makes the whole query return null, while a missing modification time only leaves that cell
 * empty. openFile accepts read-only mode alone. On "cheets" hardware it converts a handle returned
 * by the host into a descriptor. Otherwise it asks for a virtual file id, opens that id under a
 * fixed directory, and hands the id back to the host if the open fails. In both branches the
 * access is reported to the data-device service once the host has answered and before the
 * descriptor is returned.
 */
package org.chromium.arc.file_system;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.provider.DocumentsContract.Document;
import android.util.Log;

import com.android.server.arc.data_device.IArcDataDeviceProviderService;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicReference;

import org.chromium.arc.FutureCallback;
import org.chromium.arc.bridge.ArcBridgeSupport;
import org.chromium.arc.mojom.FileSystemHost;
import org.chromium.mojo.system.UntypedHandle;
import org.chromium.mojo_base.mojom.Time;
import org.chromium.url.mojom.Url;

/**
 * A provider that gathers values from the Chrome's ContentProvider implementation.
 */
public class ChromeContentProvider extends ContentProvider {
    private static final String TAG = ChromeContentProvider.class.getSimpleName();
    /**
     * Virtual file ids are opened as children of this directory, so id "42" opens
     * /var/run/arc/media/virtual_files/42.
     */
    private static String sVirtualFilesPath = "/var/run/arc/media/virtual_files/";
    private static final String[] DEFAULT_PROJECTION  = {
        Document.COLUMN_DISPLAY_NAME,
        Document.COLUMN_SIZE,
        Document.COLUMN_DOCUMENT_ID,
        Document.COLUMN_MIME_TYPE,
        Document.COLUMN_LAST_MODIFIED,
        Document.COLUMN_FLAGS
    };
    /**
     * Holds the service proxy looked up once in onCreate; it can be null, and
     * notifyContentProviderAccess skips the report in that case.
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
      if (projection == null) projection = DEFAULT_PROJECTION;

      MatrixCursor result = new MatrixCursor(projection);
      // The row is created before any host call, so a failure that returns null drops it together
      // with the cursor.
      MatrixCursor.RowBuilder row = result.newRow();

      for (String column : projection) {
          switch (column) {
              case Document.COLUMN_DISPLAY_NAME: {
                  String displayName = callGetNameSynchronously(uri.toString());
                  if (displayName == null) {
                      Log.e(TAG, "Failed to get the display name of " + uri);
                      // A required column that cannot be filled fails the whole query, so callers
                      // never see a row that lacks it.
                      return null;
                  }
                  row.add(column, displayName);
                  break;
              }

              case Document.COLUMN_SIZE: {
                  long size = callGetSizeSynchronously(uri.toString());
                  // Negative is the sentinel from callGetSizeSynchronously, which returns -1 when
                  // the host is missing or the call fails.
                  if (size < 0) {
                      Log.e(TAG, "Failed to get the size of " + uri);
                      return null;
                  }
                  row.add(column, size);
                  break;
              }

              case Document.COLUMN_DOCUMENT_ID: {
                  row.add(column, uri.getPath());
                  break;
              }

              case Document.COLUMN_MIME_TYPE: {
                  String mimeType = getType(uri);
                  if (mimeType == null) {
                      Log.e(TAG, "Failed to get the type of " + uri);
                      return null;
                  }
                  row.add(column, mimeType);
                  break;
              }

              case Document.COLUMN_LAST_MODIFIED: {
                  Time time = callGetLastModifiedSynchronously(uri.toString());
                  if (time == null) {
                      Log.w(TAG, "Failed to get the last modified time of " + uri);
                      // The modification time is optional; breaking without adding leaves the cell
                      // null and the query goes on.
                      break;
                  }
                  row.add(column, getMillisecondsSinceUnixEpoch(time));
                  break;
              }
              case Document.COLUMN_FLAGS: {
                  row.add(column, 0);
                  break;
              }
          }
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
        // parseMode("r") yields MODE_READ_ONLY, so any mode that asks for writing, such as "w" or
        // "rw", is refused.
        if (ParcelFileDescriptor.parseMode(mode) != ParcelFileDescriptor.MODE_READ_ONLY) {
            throw new FileNotFoundException("Cannot open " + uri + " with mode " + mode);
        }

        if ("cheets".equals(Build.HARDWARE)) {
            final UntypedHandle fd_handle =
                callOpenFileToReadSynchronously(uri.toString());
            if (fd_handle == null) {
                throw new FileNotFoundException("Cannot read " + uri);
            }

            // Access is only reported once the host has supplied a handle, so unknown URIs are
            // never reported.
            notifyContentProviderAccess(uri);
            // adoptFd takes ownership of the raw descriptor, so closing the returned
            // ParcelFileDescriptor closes it.
            final int fd = ArcBridgeSupport.getInstance().convertMojoHandleToFileDescriptor(
                fd_handle);
            return ParcelFileDescriptor.adoptFd(fd);
        } else {
            // Open the file through its virtual file id.
            final String id = callGetVirtualFileIdSynchronously(uri.toString());
            if (id == null) {
              throw new FileNotFoundException("Cannot get virtual file id");
            }

            // Reported before the local open, so the access is recorded even if opening the
            // virtual file then fails.
            notifyContentProviderAccess(uri);
            try {
                File file = new File(sVirtualFilesPath, id);
                return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            } catch(Exception e) {
                // On any open failure the id is handed back to the host. A failed release is only
                // logged, and the open error is still thrown.
                if (!callHandleIdReleasedSynchronously(id)) {
                    Log.e(TAG, "Cannot release virtual file id: " + id);
                }
                throw new FileNotFoundException("Cannot open " + uri +
                    ". Exception: " + e);
            }
        }
    }

    @Override
    public String getType(Uri uri) {
        // The type comes wholly from the host and is null when the host is not ready or the call
        // fails, which makes query return null.
        return callGetTypeSynchronously(uri.toString());
    }

    private void notifyContentProviderAccess(Uri uri) {
      try {
          IArcDataDeviceProviderService service = mDataDeviceProviderService.get();
          if (service != null) {
              // Binder.getCallingUid names the IPC caller only while the incoming call is being
              // handled, so this must run inline from openFile.
              service.notifyContentProviderAccess(uri.toString(), Binder.getCallingUid());
          }
      } catch (RemoteException e) {
          // Failing to notify the access is logged and ignored.
          Log.e(TAG, "Failed to call notifyContentProviderAccess", e);
      }
    }

    /**
     * All call*Synchronously helpers share one pattern: take the holder lock, send one request,
     * then block on the callback, which gives the lock up while it waits. A missing host,
     * interruption, cancellation or failed call all return the same sentinel, which is null here.
     */
    private String callGetNameSynchronously(String url) {
        FileSystemHostHolder holder = FileSystemHostHolder.getInstance();
        // The callback is created before the lock is taken and is bound to the holder's
        // cancellation relay.
        final FutureCallback<String> fileNameCallback =
                new FutureCallback<>(holder.getCancellationRelay());
        synchronized (holder) {
            final FileSystemHost host = holder.getLocked(6);
            if (host == null) {
                Log.e(TAG, "FileSystemHost is not ready.");
                return null;
            }
            host.getFileName(url, result -> fileNameCallback.set(result));

            try {
                return fileNameCallback.get();
            } catch (InterruptedException | CancellationException | ExecutionException e) {
                Log.e(TAG, "Method call failed ", e);
                return null;
            }
        }
    }

    private long callGetSizeSynchronously(String url) {
        FileSystemHostHolder holder = FileSystemHostHolder.getInstance();
        final FutureCallback<Long> getSizeCallback =
            new FutureCallback<>(holder.getCancellationRelay());
        synchronized (holder) {
            final FileSystemHost host = holder.getLocked(6);
            if (host == null) {
                Log.e(TAG, "FileSystemHost is not ready.");
                // -1 is the failure sentinel that query tests with size < 0.
                return -1;
            }
            host.getFileSize(url, result -> getSizeCallback.set(result));

            try {
                return getSizeCallback.get();
            } catch (InterruptedException | CancellationException | ExecutionException e) {
                Log.e(TAG, "Method call failed ", e);
                return -1;
            }
        }
    }

    private Time callGetLastModifiedSynchronously(String url) {
        FileSystemHostHolder holder = FileSystemHostHolder.getInstance();
        final FutureCallback<Time> getTimeCallback =
            new FutureCallback<>(holder.getCancellationRelay());
        synchronized (holder) {
            final FileSystemHost host = holder.getLocked(20);
            if (host == null) {
                Log.e(TAG, "FileSystemHost is not ready.");
                return null;
            }
            // The last-modified request takes a Url struct instead of the plain string used by the
            // other calls.
            final Url mojoUrl = new Url();
            mojoUrl.url = url;
            host.getLastModified(mojoUrl, result -> getTimeCallback.set(result));
            try {
                return getTimeCallback.get();
            } catch (InterruptedException | CancellationException | ExecutionException e) {
                Log.e(TAG, "Method call failed ", e);
                return null;
            }
        }
    }

    private String callGetTypeSynchronously(String url) {
        FileSystemHostHolder holder = FileSystemHostHolder.getInstance();
        final FutureCallback<String> getTypeCallback =
            new FutureCallback<>(holder.getCancellationRelay());
        synchronized (holder) {
            final FileSystemHost host = holder.getLocked(6);
            if (host == null) {
                Log.e(TAG, "FileSystemHost is not ready.");
                return null;
            }
            host.getFileType(url, result -> getTypeCallback.set(result));
            try {
                return getTypeCallback.get();
            } catch (InterruptedException | CancellationException | ExecutionException e) {
                Log.e(TAG, "Method call failed ", e);
                return null;
            }
        }
    }

    private String callGetVirtualFileIdSynchronously(String url) {
        FileSystemHostHolder holder = FileSystemHostHolder.getInstance();
        final FutureCallback<String> virtualIdCallback =
            new FutureCallback<>(holder.getCancellationRelay());
        synchronized (holder) {
            final FileSystemHost host = holder.getLocked(6);
            if (host == null) {
                Log.e(TAG, "FileSystemHost is not ready.");
                return null;
            }
            host.getVirtualFileId(url, result -> virtualIdCallback.set(result));
            try {
                return virtualIdCallback.get();
            } catch (InterruptedException | CancellationException | ExecutionException e) {
                Log.e(TAG, "Method call failed ", e);
                return null;
            }
        }
    }

    private boolean callHandleIdReleasedSynchronously(String id) {
      final FileSystemHostHolder holder = FileSystemHostHolder.getInstance();
      final FutureCallback<Boolean> idReleasedCallback =
          new FutureCallback<>(holder.getCancellationRelay());
      synchronized (holder) {
          final FileSystemHost host = holder.getLocked(16);
          if (host == null) {
              Log.e(TAG, "FileSystemHost is not ready.");
              // false is read by openFile as a failed release and only logged there.
              return false;
          }
          host.handleIdReleased(id, result -> idReleasedCallback.set(result));
          try {
              return idReleasedCallback.get();
          } catch (InterruptedException | CancellationException | ExecutionException e) {
              Log.e(TAG, "Method call failed ", e);
              return false;
          }
      }
    }

    private UntypedHandle callOpenFileToReadSynchronously(String url) {
      FileSystemHostHolder holder = FileSystemHostHolder.getInstance();
      final FutureCallback<UntypedHandle> fdCallback =
          new FutureCallback<>(holder.getCancellationRelay());
      synchronized (holder) {
          final FileSystemHost host = holder.getLocked(6);
          if (host == null) {
              Log.e(TAG, "FileSystemHost is not ready.");
              return null;
          }
          host.openFileToRead(url, result -> fdCallback.set(result));
          try {
              // A null handle, whether from the host or from a failure here, becomes
              // FileNotFoundException in openFile.
              return fdCallback.get();
          } catch (InterruptedException | CancellationException | ExecutionException e) {
              Log.e(TAG, "Method call failed ", e);
              return null;
          }
      }
    }

    // Converts microseconds since the Windows epoch (1601) to milliseconds since the Unix epoch.
    private long getMillisecondsSinceUnixEpoch(Time time) {
        // An internalValue of 11644473600000000 + 2000000 gives 2000000 / 1000 = 2000 ms after the
        // Unix epoch.
        return (time.internalValue - 11644473600000000L) / 1000;
    }
}
