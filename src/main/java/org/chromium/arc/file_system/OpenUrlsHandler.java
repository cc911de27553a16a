package org.chromium.arc.file_system;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.util.ArrayList;
import java.util.Map;

import org.chromium.arc.applauncher.IntentLauncher;
import org.chromium.arc.mojom.ActivityName;
import org.chromium.arc.mojom.ContentUrlWithMimeType;
import org.chromium.arc.mojom.OpenUrlsRequest;
import org.chromium.arc.mojom.WindowInfo;

/**
 * Handles OpenUrls request by starting the appropriate activity to open the requested files.
 *
 * It selects the appropriate intent according to ActionType specified in the
 * OpenUrlsRequest, and then override some fields in the intent, such as target package name.
 */
class OpenUrlsHandler {
    private static final String TAG = "OpenUrlsHandler";

    private final Context mContext;
    private final IntentLauncher mIntentLauncher;

    /**
     * Constructs a handler which launches intents using the default launcher.
     */
    public OpenUrlsHandler(Context context) {
        this(context, new IntentLauncher(context));
    }

    /** Constructs a handler with an injectable intent launcher. */
    OpenUrlsHandler(Context context, IntentLauncher intentLauncher) {
        mContext = context;
        mIntentLauncher = intentLauncher;
    }

    /**
     * Opens URLs.
     */
    public void openUrlsWithPermission(final OpenUrlsRequest request, WindowInfo windowInfo) {
        // An unknown action type throws IllegalArgumentException here, before any activity is
        // started. An empty URL list launches nothing, except for create-note, which still yields
        // one intent.
        Intent[] intents = constructIntents(request.actionType, request.urls, mContext);
        ActivityName activityName = request.activityName;

        // Each intent is started on its own. A launch failure is only logged, and the loop goes on
        // to the remaining intents.
        for (final Intent intent : intents) {
            // If the activity name exists, explicitly set the component to the activity name.
            // Otherwise, just set the package name of the target app.
            if (activityName.activityName != null && !activityName.activityName.isEmpty()) {
                intent.setComponent(
                        new ComponentName(activityName.packageName, activityName.activityName));
            } else {
                intent.setPackage(activityName.packageName);
            }
            // The read and write grants let the target app open the URIs set as data, stream or
            // clip data without holding its own permission.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            // Adds browser specific logic.
            // Indicate in the intent which app is making the request.
            intent.putExtra("com.android.browser.application_id", mContext.getPackageName());

            // Copies caller-specified extras into the intent.
            Map<String, ?> callerRequestedExtras = request.extras;
            if (callerRequestedExtras != null) {
                for (String key : callerRequestedExtras.keySet()) {
                    Object value = callerRequestedExtras.get(key);
                    // Only String values are copied. Values of any other type are silently
                    // dropped.
                    if (value instanceof String) {
                        intent.putExtra(key, (String) value);
                    }
                }
            }

            // Specifies the target file's URI in the "output" field so remote apps like Google
            // Photos can directly write modification to the file.
            if (request.actionType == 4
                    && activityName.packageName.equals("com.google.android.apps.photos")) {
                // For Edit, the data was set in constructIntents from the converted URI, so the
                // output extra names that same file.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, intent.getData());
            }

            // Start the activity.
            try {
                mIntentLauncher.startActivityWithWindowInfo(intent, windowInfo);
            } catch (ActivityNotFoundException e) {
                Log.e(TAG, "Failed to start " + (activityName.activityName != null
                        ? activityName.packageName + "/" + activityName.activityName
                        : activityName.packageName));
            } catch (SecurityException e) {
                Log.e(TAG, "Lacking permissions for intent: " + intent);
            }
        }
    }

    private static Intent[] constructIntents(
            int type, ContentUrlWithMimeType[] urls, Context context) {
        switch (type) {
            // Case values follow the request's action type. Case 4 sits before case 3, and that
            // order has no effect.
            case 0: // View
                Intent[] intents = new Intent[urls.length];
                for (int i = 0; i < urls.length; i++) {
                    intents[i] = new Intent(Intent.ACTION_VIEW);
                    intents[i].setDataAndType(mojoUrlToUri(context, urls[i]), urls[i].mimeType);
                }
                return intents;
            case 1: // Send each file separately
                intents = new Intent[urls.length];
                for (int i = 0; i < urls.length; i++) {
                    intents[i] = new Intent(Intent.ACTION_SEND);
                    intents[i].setType(urls[i].mimeType);
                    intents[i].putExtra(Intent.EXTRA_STREAM, mojoUrlToUri(context, urls[i]));
                }
                return intents;
            case 2: // Send all files in one intent
                // A single intent carries every file. Its type is the narrowest MIME type that all
                // of the files share.
                Intent i = new Intent(Intent.ACTION_SEND_MULTIPLE);
                ArrayList<Uri> uris = new ArrayList<Uri>();
                for (ContentUrlWithMimeType url : urls) {
                    uris.add(mojoUrlToUri(context, url));
                }
                i.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                i.setType(calculateCommonMimeType(urls));
                return new Intent[] {i};
            case 4: // Edit
                intents = new Intent[urls.length];
                for (int j = 0; j < urls.length; j++) {
                    intents[j] = new Intent(Intent.ACTION_EDIT);
                    intents[j].setDataAndType(mojoUrlToUri(context, urls[j]), urls[j].mimeType);
                }
                return intents;
            case 3: // Create note
                // With no URLs, one bare create-note intent is returned. Otherwise each URL gets
                // its own intent carrying one attachment.
                if (urls.length < 1) {
                    return new Intent[] {
                            new Intent("org.chromium.arc.intent.action.CREATE_NOTE")};
                }
                intents = new Intent[urls.length];
                for (int j = 0; j < urls.length; j++) {
                    intents[j] = new Intent("org.chromium.arc.intent.action.CREATE_NOTE");
                    intents[j].setClipData(
                            ClipData.newUri(context.getContentResolver(), "attachment",
                                    mojoUrlToUri(context, urls[j])));
                }
                return intents;
            default:
                throw new IllegalArgumentException("Unknown ActionType " + type);
        }
    }

    private static String calculateCommonMimeType(ContentUrlWithMimeType[] urls) {
        if (urls.length == 0) return "*/*";
        String[] components = urls[0].mimeType.split("/");
        if (components.length != 2) return "*/*";
        for (int i = 1; i < urls.length; ++i) {
            String[] nextComponents = urls[i].mimeType.split("/");
            if (nextComponents.length != 2 || !components[0].equals(nextComponents[0]))
                return "*/*";
            // Once the subtype becomes "*", it stays "*" for the rest of the loop.
            if (!components[1].equals(nextComponents[1])) components[1] = "*";
        }
        return components[0] + "/" + components[1];
    }

    private static Uri mojoUrlToUri(Context context, ContentUrlWithMimeType url) {
        Uri uri = Uri.parse(url.contentUrl.url);
        Uri converted =
                ArcContentUriUtils.convertArcContentUriToMediaDocumentsProviderUri(context, uri);
        // Falls back to the parsed URI unchanged when no conversion applies.
        return (converted != null) ? converted : uri;
    }

}
