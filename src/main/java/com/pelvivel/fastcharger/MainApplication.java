/*
 * Application entry point, run once in each process the app starts. It sets up the shared app
 * holder, works out which process is running, installs the library host callback, and records an
 * install time the first time the charging process starts.
 */
package com.pelvivel.fastcharger;

import android.app.Application;
import android.content.Context;

import baselib.core.AppHolder;
import baselib.host.HostProxyHolder;

import com.nuo.baselib.component.TaskRunner;
import com.pelvivel.fastcharger.common.ProcessChecker;
import com.pelvivel.fastcharger.preference.AppPreferences;

public class MainApplication extends Application{

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        AppHolder.init(this, getApplicationInfo());
        // Must run after AppHolder.init, because the process-name lookup falls back to the
        // application info stored there.
        ProcessChecker.checkProcess();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppHolder.init(this, getApplicationInfo());
        HostProxyHolder.setHost(new LibraryCallback(this));
        // Only the charging process writes the install time, and only while the stored value is
        // negative, so later starts keep the first recorded time.
        if(ProcessChecker.isChargingProcess() && AppPreferences.FeaturePreferences.SettingsPreferences.getInstallTime()<0L){
            AppPreferences.FeaturePreferences.SettingsPreferences.recordInstallTime();
        }

        TaskRunner.execute(new NoOpRunnable(this));
    }

}
