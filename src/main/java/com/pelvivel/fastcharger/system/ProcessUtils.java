/*
 * Process helpers built on the application context from AppHolder. postNoOpTask hands an empty
 * task to TaskExecutor, and killApp asks ActivityManager to stop a package by name. killApp first
 * calls restartPackage, swallowing SecurityException and NullPointerException, and then calls
 * killBackgroundProcesses, whose exceptions propagate to the caller.
 */
package com.pelvivel.fastcharger.system;

import android.app.ActivityManager;
import android.content.Context;

import baselib.core.AppHolder;

import com.nuo.baselib.component.TaskExecutor;

public class ProcessUtils {
    public static void postNoOpTask() {
        TaskExecutor.execute(new NoOpRunnable());
    }

    private static ActivityManager getActivityManager() {
        return (ActivityManager) AppHolder.getContext().getSystemService(
                Context.ACTIVITY_SERVICE);
    }

    public static void killApp(String packageName) {
        restartPackageSafely(getActivityManager(), packageName);
        getActivityManager().killBackgroundProcesses(packageName);
    }

    private static void doNothing(){

    }
    private static void restartPackageSafely(ActivityManager manager,String packageName) {
        try {
            manager.restartPackage(packageName);
        }catch (SecurityException | NullPointerException e){
        }
    }
}
