/*
 * Turns a missing provider into an exception: the resolver is asked for an unstable client of the
 * authority, and a null answer becomes a RemoteException naming that authority.
 */
package com.android.documentsui;

import android.app.Application;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.os.RemoteException;

public class DocumentsApplication extends Application {
    /** Acquires an unstable client of the provider with the given authority, or throws. */
    public static ContentProviderClient acquireUnstableProviderOrThrow(
            ContentResolver resolver, String authority) throws RemoteException {
        // An unstable client lets the caller's process survive the provider's process dying.
        final ContentProviderClient client =
                resolver.acquireUnstableContentProviderClient(authority);
        if (client == null) {
            throw new RemoteException("Failed to acquire provider for " + authority);
        }
        return client;
    }
}
