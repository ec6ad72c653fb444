/*
 * Finds the name of the running process and sorts it as the charging process or the main process.
 * checkProcess must run once, after AppHolder is set up, before isChargingProcess or isMainProcess
 * are asked; until then both answer false. One call sets exactly one of the two flags.
 */
package com.pelvivel.fastcharger.common;

import android.text.TextUtils;

import baselib.core.AppHolder;
import app.device.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class ProcessChecker {
    private static boolean chargingProcessFound = false;
    private static boolean mainProcessFound = false;
    /**
     * A process counts as the charging process if this text appears anywhere in its name. The
     * field is public and not final, so a change here changes how later checks sort the process.
     */
    public static String PROCESS_SUFFIX = ":charging";

    // Reads the process name from /proc/self/cmdline, falling back to the application info
    public static String getCurrentProcessName() {
        File cmdlineFile = new File("/proc/self/cmdline");
        if (cmdlineFile.exists() && !cmdlineFile.isDirectory()) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(cmdlineFile)));
                // The file holds NUL-separated arguments and no newline, so readLine returns all
                // of it. trim strips the trailing NUL characters because their code is below a
                // space.
                String line = reader.readLine();
                if (!TextUtils.isEmpty(line)) {
                    return line.trim();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Reached when the file is missing, empty or unreadable.
        return AppHolder.getApplicationInfo().processName;
    }

    public static void checkProcess(){
        String procName = getCurrentProcessName();
        Logger.info("ProcessChecker","procName: "+procName);
        // e.g. "com.pelvivel.quickcharger:charging" sets the charging flag, and
        // "com.pelvivel.quickcharger" sets the main flag.
        if(procName.contains(PROCESS_SUFFIX)){
            chargingProcessFound = true;
        }else{
            mainProcessFound = true;
        }
    }

    public static boolean isChargingProcess(){
        return chargingProcessFound;
    }

    public static boolean isMainProcess(){
        return mainProcessFound;
    }


}
