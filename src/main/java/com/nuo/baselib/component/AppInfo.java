/*
 * Reads this app's version name from its own package entry, and its package name through the
 * application context that AppHolder keeps.
 */
package com.nuo.baselib.component;

import android.content.Context;
import android.content.pm.PackageManager;

import baselib.core.AppHolder;

public class AppInfo {

    /**
     * The versionName of the manifest, or "" when the package cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Only an unknown package is caught here, so callers get an empty text rather than an
            // exception.
            e.printStackTrace();
            return "";
        }
    }

    public static String getPackageName() {
        return AppHolder.getContext().getPackageName();
    }
}
