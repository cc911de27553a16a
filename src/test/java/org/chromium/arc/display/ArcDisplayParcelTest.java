/*
 * Robolectric tests of the ArcDisplay and ArcDisplayLayout parcels, each of which begins with an
 * int holding its own size in bytes. An older writer's shorter object leaves the reader's
 * remaining fields at their defaults, and a newer writer's extra fields are skipped, at the layout
 * level and inside each display. Each test writes END after the object and reads it back, which
 * proves the reader stopped exactly at the object's end.
 */
package org.chromium.arc.display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Size-prefixed parcels that older and newer readers skip correctly. */
@RunWith(RobolectricTestRunner.class)
public class ArcDisplayParcelTest {
    /**
     * Written after the object under test; reading it next proves the reader used exactly the
     * object's bytes.
     */
    private static final int END = 0x5E771E;

    /**
     * Each field gets a distinct value, so a swapped or shifted field fails assertDisplay.
     */
    private static ArcDisplay display(long id) {
        final ArcDisplay display = new ArcDisplay();
        display.physicalDisplayId = id;
        display.globalPositionX = 1;
        display.globalPositionY = 2;
        display.widthPixels = 3;
        display.heightPixels = 4;
        display.transform = 5;
        display.insetsLeft = 6;
        display.insetsTop = 7;
        display.insetsRight = 8;
        display.insetsBottom = 9;
        display.stableInsetsLeft = 10;
        display.stableInsetsTop = 11;
        display.stableInsetsRight = 12;
        display.stableInsetsBottom = 13;
        display.autoHide = true;
        display.deviceScaleFactor = 1.5f;
        display.dpi = 14;
        display.overrideDpi = 15;
        display.displayRemapped = true;
        return display;
    }

    private static void assertDisplay(long id, ArcDisplay d) {
        assertEquals(id, d.physicalDisplayId);
        assertEquals(1, d.globalPositionX);
        assertEquals(2, d.globalPositionY);
        assertEquals(3, d.widthPixels);
        assertEquals(4, d.heightPixels);
        assertEquals(5, d.transform);
        assertEquals(6, d.insetsLeft);
        assertEquals(7, d.insetsTop);
        assertEquals(8, d.insetsRight);
        assertEquals(9, d.insetsBottom);
        assertEquals(10, d.stableInsetsLeft);
        assertEquals(11, d.stableInsetsTop);
        assertEquals(12, d.stableInsetsRight);
        assertEquals(13, d.stableInsetsBottom);
        assertTrue(d.autoHide);
        assertEquals(1.5f, d.deviceScaleFactor, 0);
        assertEquals(14, d.dpi);
        assertEquals(15, d.overrideDpi);
        assertTrue(d.displayRemapped);
    }

    /** Writes what a newer writer would: the object with one more field, inside its size. */
    private static void writeNewer(Parcel parcel, Consumer<Parcel> write) {
        // The size slot is the object's first int, at start. It is rewritten as end - start after
        // the extra int 99, so the size covers the unknown field.
        final int start = parcel.dataPosition();
        write.accept(parcel);
        parcel.writeInt(99);
        final int end = parcel.dataPosition();
        parcel.setDataPosition(start);
        parcel.writeInt(end - start);
        // Moving back to end leaves the parcel positioned after the whole object for the next
        // write.
        parcel.setDataPosition(end);
    }

    @Test
    public void layoutRoundTripsEveryField() {
        final ArcDisplayLayout layout = new ArcDisplayLayout();
        layout.layoutMode = 2;
        layout.primaryPhysicalDisplayId = 7;
        layout.displays = new ArcDisplay[] {display(7), display(8)};
        layout.defaultDeviceScaleFactor = 2.25f;
        final Parcel parcel = Parcel.obtain();
        layout.writeToParcel(parcel, 0);
        parcel.writeInt(END);
        // END follows the layout, and reading restarts at 0.
        parcel.setDataPosition(0);

        final ArcDisplayLayout read = ArcDisplayLayout.CREATOR.createFromParcel(parcel);

        assertEquals(2, read.layoutMode);
        assertEquals(7, read.primaryPhysicalDisplayId);
        assertDisplay(7, read.displays[0]);
        assertDisplay(8, read.displays[1]);
        assertEquals(2.25f, read.defaultDeviceScaleFactor, 0);
        // Reading END here shows that the two displays and the scale factor were consumed exactly.
        assertEquals(END, parcel.readInt());
        parcel.recycle();
    }

    @Test
    public void anOlderWritersDisplayLeavesTheRestAtDefaults() {
        final Parcel parcel = Parcel.obtain();
        // Size 12 is the 4-byte size int plus the 8-byte physicalDisplayId, so this writer stops
        // after the ID.
        parcel.writeInt(12);
        parcel.writeLong(5);
        parcel.writeInt(END);
        parcel.setDataPosition(0);

        final ArcDisplay read = ArcDisplay.CREATOR.createFromParcel(parcel);

        assertEquals(5, read.physicalDisplayId);
        // Fields past the older writer's size keep their defaults of 0 and false.
        assertEquals(0, read.widthPixels);
        assertFalse(read.autoHide);
        assertEquals(END, parcel.readInt());
        parcel.recycle();
    }

    @Test
    public void aNewerWritersFieldsAreSkippedAtEachLevel() {
        final Parcel parcel = Parcel.obtain();
        writeNewer(parcel, layout -> {
            // The 0 is the layout's size slot, which writeNewer overwrites; then come layoutMode,
            // the primary ID 7 and the display count 2.
            layout.writeInt(0);
            layout.writeInt(1);
            layout.writeLong(7);
            layout.writeInt(2);
            for (long id : new long[] {7, 8}) {
                // Each display is preceded by a 1 and is itself written as a newer display, so
                // skipping is tested at both levels.
                layout.writeInt(1);
                writeNewer(layout, display -> display(id).writeToParcel(display, 0));
            }
            layout.writeFloat(3f);
        });
        parcel.writeInt(END);
        parcel.setDataPosition(0);

        final ArcDisplayLayout read = ArcDisplayLayout.CREATOR.createFromParcel(parcel);

        assertDisplay(7, read.displays[0]);
        assertDisplay(8, read.displays[1]);
        // The scale factor can only be read correctly if both displays' extra ints were skipped.
        assertEquals(3f, read.defaultDeviceScaleFactor, 0);
        // END is read only if the layout's own extra int was skipped too.
        assertEquals(END, parcel.readInt());
        parcel.recycle();
    }

    @Test
    public void aNullDisplayArrayStaysNull() {
        final Parcel parcel = Parcel.obtain();
        // A new layout's displays array is null, and reading must give null back rather than an
        // empty array.
        new ArcDisplayLayout().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);

        assertNull(ArcDisplayLayout.CREATOR.createFromParcel(parcel).displays);
        parcel.recycle();
    }
}
