/*
 * Answers whether the device has a secure lock screen and whether input is currently restricted by
 * the keyguard. On API 18 and later, isDeviceSecure asks KeyguardManager directly. Below that, it
 * compares a password quality read by reflection from the hidden LockPatternUtils class, where any
 * failure reads as 0 and so as not secure. isInKeyguardRestrictedInputMode keeps the manager from
 * its first call in a static field and reuses it for every later context.
 */
package com.pelvivel.fastcharger.system;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;

import java.lang.reflect.Method;

/**
 * Keyguard utility class
 */
public class KeyguardUtils {
    private static KeyguardManager keyguardManager;

    @SuppressWarnings("deprecation")
    public static boolean isDeviceSecure(Context context) {
        final KeyguardManager km
                = (KeyguardManager) context.getSystemService(
                Context.KEYGUARD_SERVICE);

        boolean result = false;
        try {
            // Any Throwable leaves the result false. Below API 18, a quality above 1 counts as
            // secure.
            result = Build.VERSION.SDK_INT
                    >= Build.VERSION_CODES.JELLY_BEAN_MR2
                    ? km.isKeyguardSecure()
                    : getPasswordQuality(context)
                    > 1;
        } catch (Throwable e) {
        }
        return result;
    }

    public static boolean isInKeyguardRestrictedInputMode(Context context) {
        if (keyguardManager == null) {
            keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        }
        return keyguardManager.inKeyguardRestrictedInputMode();
    }

    private static int getActivePasswordQuality(Context context) {
        try {
            final String lockPatternUtilsClassName
                    = "com.android.internal.widget.LockPatternUtils";
            final Class<?> lockPatternUtilsClass
                    = Class.forName(lockPatternUtilsClassName);

            final Object lockPatternUtils
                    = lockPatternUtilsClass.getConstructor(
                    Context.class).newInstance(context);

            final Method getActivePasswordQuality =
                    lockPatternUtilsClass.getMethod(
                            "getActivePasswordQuality");
            // The hidden method is looked up by name and its Integer result unboxed; any failure
            // returns 0.
            return (Integer) getActivePasswordQuality.invoke(lockPatternUtils);

        } catch (Throwable e) {
            e.printStackTrace();
            return 0;
        }
    }

    private static int getPasswordQuality(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On M and later, isDeviceSecure uses isKeyguardSecure and never calls back here, so
            // there is no loop. This branch maps secure to 7 and not secure to 1, which the > 1
            // test reads back as true and false.
            if (KeyguardUtils.isDeviceSecure(context)) {
                return 7;
            } else {
                return 1;
            }
        } else {
            return KeyguardUtils.getActivePasswordQuality(context);
        }
    }

}
