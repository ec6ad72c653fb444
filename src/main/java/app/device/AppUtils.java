/*
 * Static helpers that query and act on installed packages through the PackageManager; some take a
 * Context and others use AppHolder.getContext(). Lookups such as isInstalled, getPackageInfo and
 * getAppType turn failures into false, null or STATUS_UNKNOWN instead of throwing, while
 * isSystemApp catches only a missing package. openAppSettings and uninstall build an Intent and
 * hand it to IntentLauncher.launch, and launchApp calls startActivity itself. The installer of
 * this app is fetched on demand and kept in a synchronized cache.
 */
package app.device;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import baselib.core.AppHolder;

import java.util.List;

/**
 * App utility
 */

public class AppUtils {
    /**
     * Bit 21 of ApplicationInfo.flags (2097152); getAppType returns STATUS_SYSTEM when this bit is
     * set and STATUS_USER when it is clear.
     */
    private static final int SYSTEM_FLAG = 1<<21; // ApplicationInfo.FLAG_STOPPED 2097152
    /**
     * Left at the default 0; getAppType returns it when the package or its ApplicationInfo cannot
     * be read.
     */
    public static int STATUS_UNKNOWN;    // 未知APP
    public static int STATUS_USER = 2;        // 应用未处于停止状态
    public static int STATUS_SYSTEM = 1;      // 应用处于停止状态

    public static boolean isAvailable(Context context) {
        return AppStateChecker.check(context);
    }

    /**
     * 打开应用管理界面
     * @param packageName 应用包名
     * @return 是否成功
     */
    public static boolean openAppSettings(String packageName) {
        Context context = AppHolder.getContext();
        if (context != null && packageName != null) {
            Intent intent = new Intent();
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK;
            // CLEAR_TASK clears the target task before the screen starts.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            Uri packageNameUri = Uri.fromParts("package", packageName, null);
            intent.setData(packageNameUri);

            // Checks that some activity handles the settings intent before launching, so a device
            // without that screen yields false rather than a failed start; otherwise the result is
            // whatever IntentLauncher.launch returns.
            List<ResolveInfo> resolved = context.getPackageManager().queryIntentActivities(intent,
                    PackageManager.MATCH_DEFAULT_ONLY);
            return (resolved != null && resolved.size() != 0) && IntentLauncher.launch(context, intent);
        }
        return false;
    }

    /**
     * 判断应用是否安装
     * @param context
     * @param pkg
     * @return
     */
    public static boolean isInstalled(Context context, String pkg) {
        boolean hasInstalled = false;
        if (context != null && pkg != null) {
            // Any exception, including NameNotFoundException for an absent package, leaves the
            // result false.
            try {
                PackageInfo pi = context.getPackageManager().getPackageInfo(pkg, PackageManager.GET_GIDS);
                hasInstalled = true;
            } catch(Exception e){}
        }
        return hasInstalled;
    }

    /**
     * Determine if an application is a system application
     * @param context
     * @param packageName
     * @return
     */
    public static boolean isSystemApp(Context context, String packageName)  {
        // Only NameNotFoundException is caught, so a null context or any other failure reaches the
        // caller. FLAG_UPDATED_SYSTEM_APP makes a system app that has been updated count as a
        // system app too.
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0 ||
                    (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     *  卸载APP
     * @param context
     * @param pkg
     */
    public static void uninstall(Context context, String pkg) {
        // ACTION_DELETE with a package: URI asks the system uninstaller to confirm removing this
        // package; whatever IntentLauncher.launch reports is dropped.
        Uri uri = Uri.parse("package:" + pkg);
        Intent intent = new Intent(Intent.ACTION_DELETE);
        intent.setData(uri);
        IntentLauncher.launch(context, intent);
    }

    /**
     *  获取APP的应用名
     * @param appPkg
     * @return
     */
    public static String getAppLabel(String appPkg) {
        try {
            Context context = AppHolder.getContext();

            PackageInfo packageInfo = AppUtils.getPackageInfo(context, appPkg);
            // A missing package makes getPackageInfo return null, and the resulting exception
            // falls back to the package name.
            String label = packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
            return label;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appPkg;
    }

    /**
     *  启动APP
     * @param pkg
     */
    public static void launchApp(String pkg) {
        try {
            Context context = AppHolder.getContext();

            PackageManager packageManager = context.getPackageManager();

            // Returns null when the package has no launcher activity; the resulting
            // NullPointerException is swallowed, so the call then does nothing. NEW_TASK lets the
            // start work from a non-Activity context.
            Intent intent = packageManager.getLaunchIntentForPackage(pkg);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // nothing
        }
    }

    /**
     * Returns null for a null context or package name and for any lookup failure, so callers only
     * need a null check.
     */
    public static PackageInfo getPackageInfo(Context context, String pkgName) {
        try {
            if (context == null || pkgName == null)
                return null;
            PackageManager pm = context.getPackageManager();
            return pm.getPackageInfo(pkgName, PackageManager.GET_GIDS);
        } catch(Exception e) {}
        return null;
    }

    /**
     * Empty or null means not yet known; getCachedInstaller fills it on demand.
     */
    private static String installerName = "";
    /**
     * Synchronized so concurrent callers do not fetch at the same time. getInstallerPackageName
     * may return null when no installer is recorded; TextUtils.isEmpty treats null as empty, so
     * that result is asked for again on the next call instead of being kept. Errors are caught as
     * well as exceptions.
     */
    public static synchronized String getCachedInstaller() {
        if (TextUtils.isEmpty(installerName)) {
            try {
                Context context = AppHolder.getContext();
                installerName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            } catch(Exception e) {
                e.printStackTrace();
            } catch(Error e) {
                e.printStackTrace();
            }
        }
        return installerName;
    }

    /**
     * Get app type
     * @param context
     * @param pkg
     * @return
     */
    public static int getAppType(Context context, String pkg) {
        // Example: flags with bit 21 set, such as 0x200000, give STATUS_SYSTEM (1); flags without
        // it give STATUS_USER (2); a package that is not found gives STATUS_UNKNOWN (0).
        PackageInfo packageInfo = AppUtils.getPackageInfo(context, pkg);
        if (packageInfo == null)
            return STATUS_UNKNOWN;
        if (packageInfo.applicationInfo == null)
            return STATUS_UNKNOWN;

        if ((packageInfo.applicationInfo.flags & SYSTEM_FLAG) != 0)
            return STATUS_SYSTEM;
        else
            return STATUS_USER;
    }

    /**
     * 获取应用的安装来源
     */
    public static String getInstallerPackage(PackageManager packageManager, String packageName)  {
        // Unlike getCachedInstaller, this asks about any package on every call with no caching and
        // returns null on failure.
        String installerPackage = null;
        try {
            installerPackage = packageManager.getInstallerPackageName(packageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return installerPackage;
    }

}
