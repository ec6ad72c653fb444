/*
 * Holds the application Context and ApplicationInfo in static fields; init must run before either
 * getter, and each getter throws a RuntimeException while its field is null.
 */
package baselib.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class AppHolder {

    private static Context         appContext;

    private static ApplicationInfo appInfo;

    private AppHolder() {
    }

    /**
     * Values are stored as given; passing null leaves the matching getter throwing.
     */
    public static void init(Context context, ApplicationInfo info) {
        appContext = context;
        appInfo = info;
    }

    public static Context getContext() {
        if (null == appContext) {
            throw new RuntimeException("Context must be init first!!");
        }
        return appContext;
    }

    public static ApplicationInfo getApplicationInfo() {
        if (null == appInfo) {
            throw new RuntimeException("ApplicationInfo must be init first!!");
        }
        return appInfo;
    }
}
