/*
 * Reflection helpers that set one cached view reference inside the process-wide InputMethodManager
 * to null: mNextServedView in one method and mCurRootView in the other. Each method returns true
 * without touching anything on the API levels where it is gated off (N and later, and M and later,
 * respectively). Otherwise it returns true after a successful write and false when any reflective
 * step throws.
 */
package com.pelvivel.fastcharger.system;

import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Input method utility
 */
public class InputMethodUtils {
    /**
     * Clears the mNextServedView field of the InputMethodManager instance.
     */
    public static boolean clearNextServedView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return true;
        }
        try {
            // Both the hidden method and the private field need setAccessible before use. A
            // missing method or field lands in the catch and returns false.
            Class<?> inputMethodManagerClass = Class.forName("android.view.inputmethod.InputMethodManager");
            Method method = inputMethodManagerClass.getDeclaredMethod("peekInstance");
            method.setAccessible(true);
            // peekInstance is static, so null is passed as the receiver.
            Object imm = method.invoke(null);
            String fieldName = "mNextServedView";
            Field field = inputMethodManagerClass.getDeclaredField(fieldName);
            field.setAccessible(true);
            field.get(imm);
            field.set(imm, null);
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Clears the mCurRootView field of the InputMethodManager instance.
     */
    public static boolean clearCurrentRootView() {
        // This method is gated at M, while clearNextServedView is gated at N, so on API 23 only
        // the other field is cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return true;
        }
        try {
            Class<?> inputMethodManagerClass = Class.forName("android.view.inputmethod.InputMethodManager");
            Method method = inputMethodManagerClass.getDeclaredMethod("peekInstance");
            method.setAccessible(true);
            Object imm = method.invoke(null);
            String fieldName = "mCurRootView";
            Field field = inputMethodManagerClass.getDeclaredField(fieldName);
            field.setAccessible(true);
            field.get(imm);
            field.set(imm, null);
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        return true;
    }

}
