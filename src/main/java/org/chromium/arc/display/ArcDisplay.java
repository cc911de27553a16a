/*
 * Holds one display's position, size, rotation, insets, scale and density, and carries them across
 * a Parcel. writeToParcel writes a 4-byte size placeholder and then the fields in a fixed order,
 * and patches the placeholder with the byte count. readFromParcel reads that count, reads fields
 * in the same order while bytes remain, and then jumps to the end of the record. Both sides must
 * keep the same field order, and new fields can only be added at the end.
 */
package org.chromium.arc.display;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Properties of a single display, serialized as a size-prefixed parcel so that readers can
 * skip fields they do not know.
 */
public class ArcDisplay implements Parcelable {
    public long physicalDisplayId;

    public int globalPositionX;
    public int globalPositionY;

    public int widthPixels;
    public int heightPixels;

    public int transform;

    public int insetsLeft;
    public int insetsTop;
    public int insetsRight;
    public int insetsBottom;

    public int stableInsetsLeft;
    public int stableInsetsTop;
    public int stableInsetsRight;
    public int stableInsetsBottom;

    public boolean autoHide;

    public float deviceScaleFactor;

    public int dpi;

    public int overrideDpi;

    public boolean displayRemapped;

    /**
     * Builds a blank instance and lets readFromParcel fill it, so fields missing from a shorter
     * record stay at their Java defaults.
     */
    public static final Creator<ArcDisplay> CREATOR =
            new Creator<ArcDisplay>() {
                @Override
                public ArcDisplay createFromParcel(Parcel source) {
                    ArcDisplay ret = new ArcDisplay();
                    ret.readFromParcel(source);
                    return ret;
                }

                @Override
                public ArcDisplay[] newArray(int size) {
                    return new ArcDisplay[size];
                }
            };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int start = dest.dataPosition();
        // Placeholder for the record size, overwritten once the end position is known.
        dest.writeInt(0);
        dest.writeLong(physicalDisplayId);
        dest.writeInt(globalPositionX);
        dest.writeInt(globalPositionY);
        dest.writeInt(widthPixels);
        dest.writeInt(heightPixels);
        dest.writeInt(transform);
        dest.writeInt(insetsLeft);
        dest.writeInt(insetsTop);
        dest.writeInt(insetsRight);
        dest.writeInt(insetsBottom);
        dest.writeInt(stableInsetsLeft);
        dest.writeInt(stableInsetsTop);
        dest.writeInt(stableInsetsRight);
        dest.writeInt(stableInsetsBottom);
        // Booleans travel as ints, 1 or 0; the reader treats any nonzero value as true.
        dest.writeInt(autoHide ? 1 : 0);
        dest.writeFloat(deviceScaleFactor);
        dest.writeInt(dpi);
        dest.writeInt(overrideDpi);
        dest.writeInt(displayRemapped ? 1 : 0);
        int finish = dest.dataPosition();
        dest.setDataPosition(start);
        // The size counts from start, so it includes this 4-byte prefix: with every field written
        // it is 84, that is 4 for the prefix, 8 for the long and 72 for seventeen ints and one
        // float.
        dest.writeInt(finish - start);
        // Puts the write position back after the last field, so later writes follow this record.
        dest.setDataPosition(finish);
    }

    public final void readFromParcel(Parcel in) {
        int start = in.dataPosition();
        int size = in.readInt();
        // A negative size returns before any field is read, so the object keeps its current
        // values.
        if (size < 0) {
            return;
        }
        try {
            physicalDisplayId = in.readLong();
            // Each check compares the bytes consumed since start, prefix included, against size,
            // and stops once the record is used up. With a size of 16, only physicalDisplayId and
            // globalPositionX are read (4 + 8 + 4), and the rest stay unchanged.
            if (in.dataPosition() - start >= size) return;
            globalPositionX = in.readInt();
            if (in.dataPosition() - start >= size) return;
            globalPositionY = in.readInt();
            if (in.dataPosition() - start >= size) return;
            widthPixels = in.readInt();
            if (in.dataPosition() - start >= size) return;
            heightPixels = in.readInt();
            if (in.dataPosition() - start >= size) return;
            transform = in.readInt();
            if (in.dataPosition() - start >= size) return;
            insetsLeft = in.readInt();
            if (in.dataPosition() - start >= size) return;
            insetsTop = in.readInt();
            if (in.dataPosition() - start >= size) return;
            insetsRight = in.readInt();
            if (in.dataPosition() - start >= size) return;
            insetsBottom = in.readInt();
            if (in.dataPosition() - start >= size) return;
            stableInsetsLeft = in.readInt();
            if (in.dataPosition() - start >= size) return;
            stableInsetsTop = in.readInt();
            if (in.dataPosition() - start >= size) return;
            stableInsetsRight = in.readInt();
            if (in.dataPosition() - start >= size) return;
            stableInsetsBottom = in.readInt();
            if (in.dataPosition() - start >= size) return;
            autoHide = in.readInt() != 0;
            if (in.dataPosition() - start >= size) return;
            deviceScaleFactor = in.readFloat();
            if (in.dataPosition() - start >= size) return;
            dpi = in.readInt();
            if (in.dataPosition() - start >= size) return;
            overrideDpi = in.readInt();
            if (in.dataPosition() - start >= size) return;
            displayRemapped = in.readInt() != 0;
        } finally {
            // Runs on the early returns too, moving past the whole record, so trailing fields from
            // a longer record are skipped and the next value starts at the right offset.
            in.setDataPosition(start + size);
        }
    }
}
