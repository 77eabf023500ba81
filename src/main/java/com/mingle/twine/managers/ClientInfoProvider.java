/*
 * Shared provider that gathers the app's version name, the OS release and the device model into a
 * ClientInfo sent along with the user.
 */
package com.mingle.twine.managers;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.mingle.twine.models.ClientInfo;

public class ClientInfoProvider {

    private static final ClientInfoProvider INSTANCE = new ClientInfoProvider();

    public static ClientInfoProvider getInstance() {
        return INSTANCE;
    }

    /**
     * The app's version from its package, the Android version and the device model.
     */
    public ClientInfo getClientInfo(Context context) {
        String appVersion = null;
        try {
            // The app looks up its own package. If the lookup throws NameNotFoundException,
            // appVersion stays null and the rest of the info is still returned.
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return new ClientInfo(appVersion, Build.VERSION.RELEASE, Build.MODEL);
    }
}
