// Puts the stand-ins where Android (here Robolectric) and the desktop host find them: an
// installed app's documents provider, the MediaStore provider, the container's services by name,
// and the desktop host on the bridge. Used by the start and by the tests.
package org.chromium.arc.host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.ProviderInfo;
import android.os.IInterface;
import android.os.Looper;
import android.provider.DocumentsContract;

import java.io.File;

import org.chromium.arc.file_system.ArcFileSystemService;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowServiceManager;

public final class StandIns {
    /** The package and authority of the installed app whose documents provider shows a folder. */
    public static final String DOCUMENTS_PACKAGE = "org.chromium.arc.host.files";
    public static final String DOCUMENTS_AUTHORITY = "org.chromium.arc.host.files.documents";

    private StandIns() {}

    /** Installs an app with a documents provider over the folder, found by its intent filter. */
    public static FolderDocumentsProvider installDocumentsProvider(File folder) {
        final ProviderInfo info = new ProviderInfo();
        info.authority = DOCUMENTS_AUTHORITY;
        info.name = FolderDocumentsProvider.class.getName();
        info.packageName = DOCUMENTS_PACKAGE;
        info.exported = true;
        info.grantUriPermissions = true;
        info.readPermission = Manifest.permission.MANAGE_DOCUMENTS;
        info.writePermission = Manifest.permission.MANAGE_DOCUMENTS;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = DOCUMENTS_PACKAGE;
        final var packageManager =
                shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packageManager.addOrUpdateProvider(info);
        packageManager.addIntentFilterForProvider(new ComponentName(DOCUMENTS_PACKAGE, info.name),
                new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
        final FolderDocumentsProvider provider =
                Robolectric.buildContentProvider(FolderDocumentsProvider.class).create(info).get();
        provider.setFolder(folder);
        return provider;
    }

    /** Installs the MediaStore provider under the authority "media". */
    public static void installMediaStore() {
        Robolectric.buildContentProvider(MediaStoreProvider.class).create("media");
    }

    /** Registers a container service under its name, as ServiceManager finds it. */
    public static <I extends IInterface, S extends I> S registerService(
            String name, Class<I> type, S service) {
        ShadowServiceManager.setServiceAvailability(name, true);
        ShadowServiceManager.addBinderService(name, type, service);
        return service;
    }

    /** Undoes registerService(): Robolectric keeps registrations across tests. */
    public static void unregisterService(String name) {
        ShadowServiceManager.setServiceAvailability(name, false);
    }

    /**
     * Delivers the broadcast that the manifest declares and starts the service that its receiver
     * asks for, as Android does.
     */
    public static ServiceController<ArcFileSystemService> boot() {
        final Application application = RuntimeEnvironment.getApplication();
        application.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        final Intent started = shadowOf(application).getNextStartedService();
        if (started == null) {
            throw new IllegalStateException("The broadcast started no service");
        }
        return Robolectric.buildService(ArcFileSystemService.class, started).create()
                .startCommand(0, 1);
    }
}
