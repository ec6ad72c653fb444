/*
 * Reports device memory in bytes: available memory comes from ActivityManager, and total memory is
 * parsed from the first line of /proc/meminfo.
 */
package app.device;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;

public class MemoryUtils {
    public static long getAvailableMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService("activity");
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return mi.availMem;
    }

    public static long getTotalMemory(Context context) {
        long initial_memory = 0;
        try {
            BufferedReader localBufferedReader = new BufferedReader(new FileReader("/proc/meminfo"), 8192);
            // The first line reads like "MemTotal: 3800000 kB", so after splitting on whitespace,
            // field 1 is the kB count; any read or parse failure leaves 0.
            initial_memory = Integer.valueOf(localBufferedReader.readLine().split("\\s+")[1]).intValue();
            localBufferedReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // /proc/meminfo reports kB
        return initial_memory * 1024L;
    }
}
