/*
 * Tests the activity that mirrors the host's file selector as buttons. The picker activity opens
 * the selector and, 3 s later, starts the event handler with an intent naming its task. The
 * handler lists roots and the current folder's entries as buttons. Clicks go back to the host as
 * fileSelectorEvents: type 1 for a root and type 2 for a file, and type 0 comes 16 s after a file
 * click. Time is driven by idling the main looper for set durations, and tearDown waits for each
 * picker to finish so it does not outlast its test.
 */
package org.chromium.arc.file_system;

import static org.chromium.arc.file_system.Fixture.file;
import static org.chromium.arc.file_system.Fixture.folder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.documentsui.R;

import java.io.File;
import java.time.Duration;

import org.chromium.arc.host.FolderFileSystemHost;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The host's file selector shown as buttons, and clicks sent back as events. */
@RunWith(RobolectricTestRunner.class)
public class EventHandlerTest {
    /**
     * The intent extra that carries the picker's task id, both to the handler and in the destroyed
     * broadcast.
     */
    private static final String TASK_ID =
            "org.chromium.arc.file_system.SELECT_FILES_ACTIVITY_TASK_ID";

    private FolderFileSystemHost mHost;
    private ActivityController<ArcSelectFilesActivity> mPicker;
    private Intent mHandlerIntent;

    @Before
    public void setUp() throws Exception {
        // The host shows photos as its only root and b.txt and c.txt as the files of its current
        // folder; the second folder is the host's other folder.
        final File folder = folder();
        file(folder, "photos/a.png", "png");
        file(folder, "b.txt", "text");
        file(folder, "c.txt", "text");
        mHost = new FolderFileSystemHost(folder, folder(), 23);
        Fixture.boot(mHost);
    }

    /** Ends the picker's wait, as its task does when it goes. */
    @After
    public void tearDown() throws Exception {
        // The destroy step is skipped for a picker the test already destroyed. The wait then
        // always runs until the picker reports finishing, or until Fixture.await gives up.
        if (mPicker != null) {
            if (!mPicker.get().isDestroyed()) {
                mPicker.destroy();
            }
            Fixture.await(mPicker.get()::isFinishing);
        }
    }

    /**
     * Another app asks the picker for a file; the host's selector stays open and the picker
     * starts the event handler after 3 s.
     */
    private Activity start() throws Exception {
        mPicker = Fixture.openSelector(mHost, new Intent(Intent.ACTION_OPEN_DOCUMENT));
        // Advancing the main looper by 3 s fires the picker's delayed start of the handler. Its
        // intent is kept so startAgain can build more handlers.
        idle(3000);
        mHandlerIntent = shadowOf(mPicker.get()).getNextStartedActivity();
        return startAgain();
    }

    /**
     * Each call builds a new handler from the same intent, so it reads the host's selector state
     * afresh.
     */
    private Activity startAgain() {
        return Robolectric.buildActivity(ArcSelectFilesEventHandlerActivity.class, mHandlerIntent)
                .setup().get();
    }

    private static String[] labels(Activity activity, int list) {
        // Each child of the list is a Button whose text is the entry's label.
        final LinearLayout layout = activity.findViewById(list);
        final String[] labels = new String[layout.getChildCount()];
        for (int i = 0; i < labels.length; ++i) {
            labels[i] = ((Button) layout.getChildAt(i)).getText().toString();
        }
        return labels;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void showsTheSelectorAsButtons() throws Exception {
        // The query is set before the handler starts, so it is shown in the search box.
        mHost.setSearchQuery("holiday");
        final Activity activity = start();

        assertEquals("photos", String.join(",", labels(activity, R.id.roots_list)));
        assertEquals("b.txt,c.txt", String.join(",", labels(activity, R.id.dir_list)));
        assertEquals("holiday",
                ((TextView) activity.findViewById(R.id.search_src_text)).getText().toString());

        mHost.setSearchQuery(null);
        // Without a query, the search box holds "c.txt" rather than being empty.
        final Activity noQuery = startAgain();
        assertEquals("c.txt",
                ((TextView) noQuery.findViewById(R.id.search_src_text)).getText().toString());
    }

    @Test
    public void aRootClickIsEventOneAndRefreshesAfterTwoSeconds() throws Exception {
        final Activity activity = start();

        ((LinearLayout) activity.findViewById(R.id.roots_list)).getChildAt(0).performClick();
        // A root click is reported at once as type 1, carrying the clicked root's name and the
        // picker's task id as creator.
        assertEquals(1, mHost.fileSelectorEvents.get(0).type);
        assertEquals("photos", mHost.fileSelectorEvents.get(0).clickTarget.name);
        assertEquals(mPicker.get().getTaskId(), mHost.fileSelectorEvents.get(0).creatorTaskId);

        // The list still shows the old folder at 1900 ms and shows the photos folder at 2000 ms,
        // so the refresh comes 2 s after the click.
        idle(1900);
        assertEquals("b.txt,c.txt", String.join(",", labels(activity, R.id.dir_list)));
        idle(100);
        assertEquals("a.png", String.join(",", labels(activity, R.id.dir_list)));
    }

    @Test
    public void aFileClickIsEventTwoAndThePickersResultThenEventZeroAfterSixteenSecondsFinishes()
            throws Exception {
        final Activity activity = start();

        ((LinearLayout) activity.findViewById(R.id.dir_list)).getChildAt(1).performClick();
        assertEquals(2, mHost.fileSelectorEvents.get(0).type);
        assertEquals("c.txt", mHost.fileSelectorEvents.get(0).clickTarget.name);
        // The picker finishes on its own thread, so the test polls. Its result is c.txt's URI
        // under the volume provider's download path.
        Fixture.await(mPicker.get()::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(mPicker.get()).getResultCode());
        assertEquals("content://org.chromium.arc.volumeprovider/download/c.txt",
                shadowOf(mPicker.get()).getResultIntent().getData().toString());

        // At 15.9 s there is still only the click event. At 16 s a type 0 event follows and the
        // handler finishes.
        idle(15900);
        assertEquals(1, mHost.fileSelectorEvents.size());
        idle(100);
        assertEquals(0, mHost.fileSelectorEvents.get(1).type);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noSelectorFinishesAtOnce() {
        // Given only a task id, with no selector open, the handler finishes during setup.
        assertTrue(Robolectric.buildActivity(ArcSelectFilesEventHandlerActivity.class,
                new Intent().putExtra(TASK_ID, 5)).setup().get().isFinishing());
    }

    @Test
    public void thePickersDestroyedBroadcastFinishesTheHandlerOfItsTaskOnly() throws Exception {
        final Activity activity = start();

        // A destroyed broadcast for another task id (picker id + 1) leaves the handler open.
        // Destroying the real picker finishes it. idle(0) runs the pending broadcast delivery in
        // both cases.
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("org.chromium.arc.file_system.SELECT_FILES_ACTIVITY_DESTROYED")
                        .putExtra(TASK_ID, mPicker.get().getTaskId() + 1));
        idle(0);
        assertFalse(activity.isFinishing());

        mPicker.destroy();
        idle(0);
        assertTrue(activity.isFinishing());
    }
}
