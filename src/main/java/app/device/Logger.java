/*
 * Writes Android log messages under one shared tag, each prefixed with the caller's class label in
 * brackets, and drops every message unless HostProxyHolder reports a host available.
 */
package app.device;

import android.util.Log;

import baselib.host.HostProxyHolder;

public class Logger {
    private static final String TAG = "NLog";

    public static void warn(String cls, String msg) {
        if (HostProxyHolder.isHostAvailable()) {
            // For example, warn("Cam", "opened") logs "[Cam] opened" at warning level.
            Log.w(TAG, "[" + cls + "] " + msg);
        }
    }

    public static void debug(String cls, String msg) {
        if (HostProxyHolder.isHostAvailable()) {
            Log.d(TAG, "[" + cls + "] " + msg);
        }
    }

    public static void error(String cls, String msg) {
        if (HostProxyHolder.isHostAvailable()) {
            Log.e(TAG, "[" + cls + "] " + msg);
        }
    }

    public static void info(String cls, String msg) {
        if (HostProxyHolder.isHostAvailable()) {
            Log.i(TAG, "[" + cls + "] " + msg);
        }
    }

    public static void verbose(String cls, String msg) {
        if (HostProxyHolder.isHostAvailable()) {
            Log.v(TAG, "[" + cls + "] " + msg);
        }
    }
}
