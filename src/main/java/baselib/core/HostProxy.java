/*
 * Operations a host supplies: channel, logging, debug flag, app id and permission checks.
 */
package baselib.core;

public interface HostProxy {
    String getChannel();

    void log(String priority, String tag, String msg);

    boolean isDebug();

    String getAppId();

    boolean hasPermission(String perm, String appPkg);
}
