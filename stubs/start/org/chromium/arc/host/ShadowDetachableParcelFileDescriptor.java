// Part of the Android stand-in (Robolectric): Robolectric's ParcelFileDescriptor cannot detach
// its descriptor. Here detachFd() hands out the raw descriptor and keeps the file open for the
// holder of that number, as Android does. Registered in robolectric.properties.
package org.chromium.arc.host;

import android.os.ParcelFileDescriptor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowParcelFileDescriptor;

@Implements(ParcelFileDescriptor.class)
public class ShadowDetachableParcelFileDescriptor extends ShadowParcelFileDescriptor {
    /** The detached descriptors by number; they stay open while listed. */
    private static final Map<Integer, ParcelFileDescriptor> sDetached = new ConcurrentHashMap<>();

    @RealObject private ParcelFileDescriptor mRealObject;

    @Implementation
    protected int detachFd() {
        final int fd = getFd();
        sDetached.put(fd, mRealObject);
        return fd;
    }
}
