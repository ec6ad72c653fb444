/*
 * Implements the library's host callback interface on behalf of the application. Permission checks
 * always answer false, the app id is null, log calls are dropped, and the debug flag comes from
 * BuildConfig.
 */
package com.pelvivel.fastcharger;

import baselib.core.HostProxy;

import com.pelvivel.fastcharger.common.ProcessChecker;

class LibraryCallback implements HostProxy {
    final MainApplication application;

    LibraryCallback(MainApplication application) {
        this.application = application;
    }



    @Override
    public boolean hasPermission(String group, String permission) {

        return false;

    }

    @Override
    public String getAppId() {
        return null;
    }

    @Override
    public String getChannel() {
        // The channel the library receives is the current process name, so the main and
        // ":charging" processes report different values.
        return ProcessChecker.getCurrentProcessName();
    }

    @Override
    public void log(String action, String name, String param) {

    }

    @Override
    public boolean isDebug() {
        return BuildConfig.DEBUG;
    }



}
