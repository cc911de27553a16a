package org.chromium.arc.applauncher.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.display.DisplayManagerGlobal;
import android.os.Binder;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.Display;
import android.view.DisplayAddress;
import android.view.DisplayInfo;

import java.util.Map;

import org.chromium.arc.host.StandIns;
import org.chromium.arc.host.WaylandServiceStandIn;
import org.chromium.arc.wayland.IWaylandService;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Host display IDs to Android displays through the Wayland service. */
@RunWith(RobolectricTestRunner.class)
public class DisplayIdTranslatorTest {
    @After
    public void tearDown() {
        // Unregistering keeps one test's service from answering in the next.
        StandIns.unregisterService("Wayland");
    }

    /** Adds a display with the given physical address; returns its ID. */
    private static int addDisplay(long physicalId) {
        // The qualifier string sets the new display's size; the returned value is its Android
        // display ID.
        final int id = ShadowDisplayManager.addDisplay("w400dp-h300dp");
        final DisplayInfo info = DisplayManagerGlobal.getInstance().getDisplayInfo(id);
        info.address = DisplayAddress.fromPhysicalDisplayId(physicalId);
        // The edited info is pushed back through the shadow's changeDisplay so the display manager
        // reports the new physical address.
        ReflectionHelpers.callInstanceMethod(Shadow.extract(DisplayManagerGlobal.getInstance()),
                "changeDisplay", ClassParameter.from(int.class, id),
                ClassParameter.from(DisplayInfo.class, info));
        return id;
    }

    private static DisplayIdTranslator translator() {
        return new DisplayIdTranslator(RuntimeEnvironment.getApplication());
    }

    @Test
    public void findsTheDisplayWhoseAddressTheServiceGives() {
        final int display = addDisplay(42);
        // Host 7 maps to physical 42, which has a display; host 8 maps to 43, which has none.
        StandIns.registerService("Wayland", IWaylandService.class,
                new WaylandServiceStandIn(Map.of(7L, 42, 8L, 43)));

        final DisplayIdTranslator translator = translator();

        // 7 resolves through 42 to the display; 8 reaches a physical ID without a display, and 9
        // is unknown to the service, so both give INVALID_DISPLAY.
        assertEquals(display, translator.translate(7));
        assertEquals(Display.INVALID_DISPLAY, translator.translate(8));
        assertEquals(Display.INVALID_DISPLAY, translator.translate(9));
    }

    @Test
    public void fixedIdsNeedNoServiceAndOthersDo() {
        // No service is registered in this test.
        final DisplayIdTranslator translator = translator();

        // -1 and 255 are answered without the service, while 7 needs it and so fails.
        assertEquals(Display.INVALID_DISPLAY, translator.translate(-1));
        assertEquals(Display.DEFAULT_DISPLAY, translator.translate(255));
        assertEquals(Display.INVALID_DISPLAY, translator.translate(7));
    }

    @Test
    public void aServiceThatDiedIsLookedUpAgain() {
        final int display = addDisplay(42);
        StandIns.registerService("Wayland", IWaylandService.class, new IWaylandService() {
            @Override
            public int translateDisplayId(long chromeDisplayId) throws RemoteException {
                // Every call fails as if the service process had died.
                throw new DeadObjectException();
            }

            @Override
            public IBinder asBinder() {
                return null;
            }
        });
        final DisplayIdTranslator translator = translator();
        // The failure gives INVALID_DISPLAY rather than an exception.
        assertEquals(Display.INVALID_DISPLAY, translator.translate(7));

        StandIns.registerService("Wayland", IWaylandService.class,
                new WaylandServiceStandIn(Map.of(7L, 42)));
        // The same translator now answers, so it must look the service up again rather than keep
        // the dead one.
        assertEquals(display, translator.translate(7));
    }

    @Test
    public void seesDisplaysAddedAndRemovedLater() {
        StandIns.registerService("Wayland", IWaylandService.class,
                new WaylandServiceStandIn(Map.of(7L, 42)));
        // The translator exists before the display it will have to find.
        final DisplayIdTranslator translator = translator();

        final int display = addDisplay(42);
        // Idling the main looper runs the display callbacks posted there before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(display, translator.translate(7));

        ShadowDisplayManager.removeDisplay(display);
        // After removal and idling, the same lookup must fail.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Display.INVALID_DISPLAY, translator.translate(7));
    }

    @Test
    public void theProxyMarshalsTheCall() throws Exception {
        // The remote checks the code and interface token the proxy writes, reads the long ID and
        // replies with twice that ID.
        final IBinder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                assertEquals(IBinder.FIRST_CALL_TRANSACTION + 11, code);
                data.enforceInterface("org.chromium.arc.wayland.IWaylandService");
                final long id = data.readLong();
                reply.writeNoException();
                // 7 comes back as 14, which proves that both the argument and the reply crossed
                // the parcel.
                reply.writeInt((int) id * 2);
                return true;
            }
        };

        // This Binder has no attached local interface, so asInterface wraps it in the proxy and
        // the call goes through transact.
        assertEquals(14, IWaylandService.Stub.asInterface(remote).translateDisplayId(7));
    }
}
