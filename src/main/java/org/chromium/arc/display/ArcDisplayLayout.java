/*
 * Carries the layout mode, the primary display's physical ID, the displays and a default scale
 * factor across a Parcel, using the same size-prefix and read-until-size scheme as ArcDisplay.
 */
package org.chromium.arc.display;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The layout of all displays, serialized as a size-prefixed parcel so that readers can skip
 * fields they do not know.
 */
public class ArcDisplayLayout implements Parcelable {
    public int layoutMode;
    public long primaryPhysicalDisplayId;
    public ArcDisplay[] displays;
    public float defaultDeviceScaleFactor;

    public static final Creator<ArcDisplayLayout> CREATOR =
            new Creator<ArcDisplayLayout>() {
                @Override
                public ArcDisplayLayout createFromParcel(Parcel source) {
                    ArcDisplayLayout ret = new ArcDisplayLayout();
                    ret.readFromParcel(source);
                    return ret;
                }

                @Override
                public ArcDisplayLayout[] newArray(int size) {
                    return new ArcDisplayLayout[size];
                }
            };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int start = dest.dataPosition();
        dest.writeInt(0);
        dest.writeInt(layoutMode);
        dest.writeLong(primaryPhysicalDisplayId);
        // Each element is written by ArcDisplay.writeToParcel with its own size prefix, and the
        // outer size written below covers the whole array.
        dest.writeTypedArray(displays, 0);
        dest.writeFloat(defaultDeviceScaleFactor);
        int finish = dest.dataPosition();
        dest.setDataPosition(start);
        dest.writeInt(finish - start);
        dest.setDataPosition(finish);
    }

    public final void readFromParcel(Parcel in) {
        int start = in.dataPosition();
        // A negative size returns before any field is read, leaving the layout as it was.
        int size = in.readInt();
        if (size < 0) {
            return;
        }
        try {
            layoutMode = in.readInt();
            if (in.dataPosition() - start >= size) return;
            primaryPhysicalDisplayId = in.readLong();
            if (in.dataPosition() - start >= size) return;
            // Each element is rebuilt through ArcDisplay.CREATOR, which reads only up to that
            // element's own size.
            displays = in.createTypedArray(ArcDisplay.CREATOR);
            if (in.dataPosition() - start >= size) return;
            defaultDeviceScaleFactor = in.readFloat();
        } finally {
            // Skips to the record's end on every exit path, so unread trailing fields do not shift
            // what follows in the parcel.
            in.setDataPosition(start + size);
        }
    }
}
