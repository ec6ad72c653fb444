/*
 * Keeps one static HostProxy set by setHost and exposes it with null-safe checks.
 */
package baselib.host;

import android.util.Log;

import baselib.core.HostProxy;

public class HostProxyHolder {

    public static final int HOST_API_LEVEL = 1;

    private static HostProxy host    = null;

    public static void setHost(HostProxy hostProxy) {
        host = hostProxy;
    }

    /**
     * Reports host.isDebug(), so a host that is set but not in debug mode still gives false; a
     * missing host logs an error and gives false.
     */
    public static boolean isHostAvailable() {
        if (host != null) {
            return host.isDebug();
        } else {
            Log.e("BaseLib", "IHostProxy is null");
            return false;
        }
    }

    public static HostProxy getHost() {
        return host;
    }

    public static boolean hasPermission(String permissionName, String appPkgName) {
        if (host != null) {
            return host.hasPermission(permissionName, appPkgName);
        }
        return false;
    }
}
