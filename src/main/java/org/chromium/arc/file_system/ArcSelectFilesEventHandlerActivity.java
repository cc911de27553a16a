package org.chromium.arc.file_system;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.documentsui.R;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

import org.chromium.arc.FutureCallback;
import org.chromium.arc.mojom.FileSelectorElement;
import org.chromium.arc.mojom.FileSelectorElements;
import org.chromium.arc.mojom.FileSelectorEvent;
import org.chromium.arc.mojom.FileSystemHost;
import org.chromium.arc.mojom.GetFileSelectorElementsRequest;

/**
 * An activity that shows the file selector elements of an ArcSelectFilesActivity task as buttons
 * and routes clicks on them to the Files app as file selector events.
 */
public class ArcSelectFilesEventHandlerActivity extends Activity {
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver mBroadcastReceiver;
    /**
     * Stays -1 when the launch intent lacks the task id extra.
     */
    private int mSelectFilesActivityTaskId = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            mSelectFilesActivityTaskId = intent.getIntExtra(
                    "org.chromium.arc.file_system.SELECT_FILES_ACTIVITY_TASK_ID",
                    /* defaultValue */ -1);
        }

        // Finish this activity when ArcSelectFilesActivity is destroyed.
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only a broadcast for the same task id finishes this activity, so selectors in
                // other tasks keep their handlers. A broadcast without the extra defaults to -1
                // and matches a handler that also got no id.
                if ("org.chromium.arc.file_system.SELECT_FILES_ACTIVITY_DESTROYED".equals(
                            intent.getAction())
                        && intent.getIntExtra(
                                   "org.chromium.arc.file_system.SELECT_FILES_ACTIVITY_TASK_ID",
                                   /* defaultValue */ -1)
                                == mSelectFilesActivityTaskId) {
                    finish();
                }
            }
        };
        IntentFilter intentFilter =
                new IntentFilter("org.chromium.arc.file_system.SELECT_FILES_ACTIVITY_DESTROYED");
        registerReceiver(mBroadcastReceiver, intentFilter);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the buttons are rebuilt from fresh host data each time the
        // activity returns to the foreground.
        setContentView(R.layout.arc_select_files_event_handler_activity);

        // Make the activity window fully transparent.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Assignment replaces all existing flags rather than adding one. FLAG_NOT_TOUCH_MODAL lets
        // touches outside this window reach windows behind it.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.format = PixelFormat.TRANSPARENT;
        params.alpha = 0;
        getWindow().setAttributes(params);

        // Update the view with the current file selector elements.
        updateViewSynchronously();
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }

    /** Calls GetFileSelectorElements, and update the view with the results. */
    private boolean updateViewSynchronously() {
        // Also reached from delayed main-looper callbacks, which can fire after destroy.
        if (isDestroyed()) {
            return false;
        }

        GetFileSelectorElementsRequest request = new GetFileSelectorElementsRequest();
        request.creatorTaskId = mSelectFilesActivityTaskId;

        FileSystemHostHolder fileSystemHostHolder = FileSystemHostHolder.getInstance();
        final FutureCallback<FileSelectorElements> futureCallback =
                new FutureCallback<>(fileSystemHostHolder.getCancellationRelay());
        synchronized (fileSystemHostHolder) {
            FileSystemHost fileSystemHost = fileSystemHostHolder.getLocked(11);
            if (fileSystemHost == null) {
                Log.e("ArcSelectFilesEventHandlerActivity", "FileSystemHost is not ready.");
                return false;
            }

            fileSystemHost.getFileSelectorElements(
                    request, (FileSelectorElements elements) -> futureCallback.set(elements));

            try {
                // Blocks the calling main thread until the host replies; the wait gives the
                // holder lock up.
                handleFileSelectorElements(futureCallback.get());
                return true;
            } catch (InterruptedException | CancellationException | ExecutionException e) {
                Log.e("ArcSelectFilesEventHandlerActivity", "Method call failed ", e);
            }
        }
        return false;
    }

    private void handleFileSelectorElements(FileSelectorElements elements) {
        // If neither directory nor file elements exist, there is no file selector, so the event
        // handler activity can be finished.
        if (elements.directoryElements.length == 0 && elements.fileElements.length == 0) {
            Log.e("ArcSelectFilesEventHandlerActivity",
                    "Finishing the activity because file selector doesn't exist.");
            finish();
            return;
        }

        // Update search text.
        TextView searchView = findViewById(R.id.search_src_text);
        // When searchQuery is null, the loop below overwrites this with the last file's name. For
        // example, files "a" then "b" leave "b".
        searchView.setText(elements.searchQuery);

        // Update root elements; clicks are sent as event type 1.
        LinearLayout rootsList = findViewById(R.id.roots_list);
        // Cleared first so repeated refreshes replace buttons instead of stacking them.
        rootsList.removeAllViews();
        for (FileSelectorElement element : elements.directoryElements) {
            Button button = new Button(this);
            button.setText(element.name);
            button.setAllCaps(false);
            button.setOnClickListener(
                    (View view) -> sendFileSelectorEventSynchronously(1, element.name));
            rootsList.addView(button, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Update file elements; clicks are sent as event type 2.
        LinearLayout dirList = findViewById(R.id.dir_list);
        dirList.removeAllViews();
        for (FileSelectorElement element : elements.fileElements) {
            Button button = new Button(this);
            button.setText(element.name);
            button.setAllCaps(false);
            button.setOnClickListener(
                    (View view) -> sendFileSelectorEventSynchronously(2, element.name));
            dirList.addView(button, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            if (elements.searchQuery == null) {
                searchView.setText(element.name);
            }
        }
    }

    /**
     * Sends a click event to the Files app. Returns true if the event is sent.
     */
    private boolean sendFileSelectorEventSynchronously(int eventType, String clickTarget) {
        // Button clicks and the delayed type-0 send can arrive after destroy.
        if (isDestroyed()) {
            return false;
        }

        FileSelectorEvent event = new FileSelectorEvent();
        event.type = eventType;
        event.clickTarget = new FileSelectorElement();
        event.clickTarget.name = clickTarget;
        event.creatorTaskId = mSelectFilesActivityTaskId;

        FileSystemHostHolder fileSystemHostHolder = FileSystemHostHolder.getInstance();
        synchronized (fileSystemHostHolder) {
            FileSystemHost fileSystemHost = fileSystemHostHolder.getLocked(11);
            if (fileSystemHost == null) {
                Log.e("ArcSelectFilesEventHandlerActivity", "FileSystemHost is not ready.");
                return false;
            }

            Log.i("ArcSelectFilesEventHandlerActivity",
                    "Routing a click event to Files app: eventType=" + eventType
                            + ", clickTarget=" + clickTarget);
            // The follow-up step is driven by the delivery callback, not by this method's return.
            fileSystemHost.onFileSelectorEvent(
                    event, () -> onFileSelectorEventExecuted(event.type));
        }
        return true;
    }

    /**
     * Called when the click event is delivered.
     */
    private void onFileSelectorEventExecuted(int eventType) {
        if (isDestroyed()) {
            return;
        }

        // Type 1 refreshes the view after 2000 ms. Type 2 sends type 0 after 16000 ms, and
        // delivery of type 0 finishes this activity.
        final int kSearchReplyTimeMs = 2 * 1000;
        if (eventType == 1) {
            // A file list is updated after clicking on a root button. Wait a while until the file
            // list becomes available and then update the view.
            new Handler(Looper.getMainLooper())
                    .postDelayed(this::updateViewSynchronously, kSearchReplyTimeMs);
        } else if (eventType == 2) {
            // After a file is picked, send an event of type 0 to the Files app with a delay.
            final int kFolderScrollBackDelayMs = 16 * 1000;
            new Handler(Looper.getMainLooper()).postDelayed(
                    () -> sendFileSelectorEventSynchronously(0, ""),
                    kFolderScrollBackDelayMs);
        } else if (eventType == 0) {
            finish();
        }
    }
}
