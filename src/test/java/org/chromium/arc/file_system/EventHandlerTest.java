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
import java.util.concurrent.atomic.AtomicReference;

import org.chromium.arc.host.FolderFileSystemHost;
import org.chromium.arc.mojom.SelectFilesRequest;
import org.chromium.arc.mojom.SelectFilesResult;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J13: the host's file selector shown as buttons, and clicks sent back as events. */
@RunWith(RobolectricTestRunner.class)
public class EventHandlerTest {
    private static final int TASK = 5;
    private static final String TASK_ID =
            "org.chromium.arc.file_system.SELECT_FILES_ACTIVITY_TASK_ID";

    private FolderFileSystemHost mHost;
    private final AtomicReference<SelectFilesResult> mPicked = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        final File folder = folder();
        file(folder, "photos/a.png", "png");
        file(folder, "b.txt", "text");
        file(folder, "c.txt", "text");
        mHost = new FolderFileSystemHost(folder, folder(), 23);
        Fixture.boot(mHost);
    }

    /** Opens the host's file selector for the task, as the picker's request does. */
    private void openSelector(int task) {
        final SelectFilesRequest request = new SelectFilesRequest();
        request.taskId = task;
        mHost.selectFiles(request, mPicked::set);
    }

    private Activity start(int task) {
        return Robolectric.buildActivity(ArcSelectFilesEventHandlerActivity.class,
                new Intent().putExtra(TASK_ID, task)).setup().get();
    }

    private static String[] labels(Activity activity, int list) {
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
    public void showsTheSelectorAsButtons() {
        openSelector(TASK);
        mHost.setSearchQuery("holiday");
        final Activity activity = start(TASK);

        assertEquals("photos", String.join(",", labels(activity, R.id.roots_list)));
        assertEquals("b.txt,c.txt", String.join(",", labels(activity, R.id.dir_list)));
        assertEquals("holiday",
                ((TextView) activity.findViewById(R.id.search_src_text)).getText().toString());

        mHost.setSearchQuery(null);
        final Activity noQuery = start(TASK);
        assertEquals("c.txt",
                ((TextView) noQuery.findViewById(R.id.search_src_text)).getText().toString());
    }

    @Test
    public void aRootClickIsEventOneAndRefreshesAfterTwoSeconds() {
        openSelector(TASK);
        final Activity activity = start(TASK);

        ((LinearLayout) activity.findViewById(R.id.roots_list)).getChildAt(0).performClick();
        assertEquals(1, mHost.fileSelectorEvents.get(0).type);
        assertEquals("photos", mHost.fileSelectorEvents.get(0).clickTarget.name);
        assertEquals(TASK, mHost.fileSelectorEvents.get(0).creatorTaskId);

        idle(1900);
        assertEquals("b.txt,c.txt", String.join(",", labels(activity, R.id.dir_list)));
        idle(100);
        assertEquals("a.png", String.join(",", labels(activity, R.id.dir_list)));
    }

    @Test
    public void aFileClickIsEventTwoThenEventZeroAfterSixteenSecondsFinishes() {
        openSelector(TASK);
        final Activity activity = start(TASK);

        ((LinearLayout) activity.findViewById(R.id.dir_list)).getChildAt(1).performClick();
        assertEquals(2, mHost.fileSelectorEvents.get(0).type);
        assertEquals("c.txt", mHost.fileSelectorEvents.get(0).clickTarget.name);
        assertTrue(mPicked.get().urls[0].url.endsWith("/c.txt"));

        idle(15900);
        assertEquals(1, mHost.fileSelectorEvents.size());
        idle(100);
        assertEquals(0, mHost.fileSelectorEvents.get(1).type);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noSelectorFinishesAtOnce() {
        assertTrue(start(TASK).isFinishing());
    }

    @Test
    public void theDestroyedBroadcastFinishesTheHandlerOfItsTaskOnly() {
        openSelector(TASK);
        final Activity activity = start(TASK);
        final String destroyed = "org.chromium.arc.file_system.SELECT_FILES_ACTIVITY_DESTROYED";

        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(destroyed).putExtra(TASK_ID, TASK + 1));
        idle(0);
        assertFalse(activity.isFinishing());

        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(destroyed).putExtra(TASK_ID, TASK));
        idle(0);
        assertTrue(activity.isFinishing());
    }
}
