/*
 * Reports total and available RAM in bytes from /proc/meminfo, with ActivityManager as a fallback.
 * totalMemory is a static cache shared by both paths. It starts at -1, and getTotalMemory rereads
 * the file whenever it holds 1 or less. Each successful parse also raises it when the new value is
 * larger and below MAX_TOTAL_MEMORY. Available memory is free plus cached memory when that sum is
 * positive and below the total; otherwise it is the ActivityManager figure, and failing that, 15%
 * of the total.
 */
package com.pelvivel.fastcharger.system;

import android.app.ActivityManager;
import android.content.Context;

import baselib.core.AppHolder;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Memory utility
 */
public class MemoryUtils {
    private static long totalMemory = -1;

    /**
     * 100 GiB: the int product 100·1024·1024 fits in an int, and the final 1024L makes the last
     * multiply a long one.
     */
    static final long MAX_TOTAL_MEMORY = 100 * 1024 * 1024 * 1024L;

    //How much memory user could use
    public static long getAvailableMemory() {
        long availableMemory = computeAvailableMemory();
        // Negative results are clamped to 0, for example when totalMemory is still -1 and every
        // source has failed.
        return availableMemory <= 0 ? 0 : availableMemory;
    }

    public static long getTotalMemory() {
        // A failed first read stores 1, so this check retries on the next call instead of keeping
        // the failure value.
        if (totalMemory <= 1) {
            totalMemory = readTotalMemoryFromProc();
        }
        return totalMemory;
    }

    private static long computeAvailableMemory() {
        MemInfoReader memInfo = new MemInfoReader();
        memInfo.read();
        long cachedSize = memInfo.getMemFree() + memInfo.getCached();
        long totalMem = memInfo.getMemTotal();
        if (0 < totalMem && totalMemory < totalMem && totalMem < MAX_TOTAL_MEMORY) {
            //We found the real totalMemory Device Can use
            totalMemory = memInfo.getMemTotal();
        }
        // The meminfo sum is rejected when it is not positive or not below the total, for example
        // after a failed read that left both fields at 0.
        if (cachedSize <= 0 || totalMemory <= cachedSize) {
            //Can use activity manager get more information
            Context context = AppHolder.getContext().getApplicationContext();
            // A SecurityException inside queryMemoryInfo still returns a MemoryInfo with availMem
            // 0, which falls through to the 15% estimate; a 4 GiB total gives about 644 million
            // bytes.
            ActivityManager.MemoryInfo m = queryMemoryInfo(context);
            if (m != null) {
                long availRam = m.availMem;
                if (0 < availRam && availRam < totalMemory) {
                    cachedSize = availRam;
                } else {
                    //Really can't tell, treat cached as 15% of totals
                    cachedSize = (long) (0.15f * totalMemory);
                }
            } else {
                //Really can't tell, treat cached as 15% of totals
                cachedSize = (long) (0.15f * totalMemory);
            }
        }
        return cachedSize;
    }

    private static long readTotalMemoryFromProc() {
        long returnTotalMem = -1;
        try {
            FileReader fstream = new FileReader("/proc/meminfo");
            BufferedReader in = new BufferedReader(fstream, 8192);
            String mTotal = in.readLine();
            // Only the first line is read, and the text between the colon and "kB" is parsed as
            // kilobytes. A first line of any other shape throws and goes to the catch.
            String killByte = mTotal.substring(mTotal.indexOf(":") + 1, mTotal.indexOf("kB"));
            int totalMem = Integer.valueOf(killByte.trim()).intValue();
            in.close();
            returnTotalMem = totalMem * 1024L;
            if (0 < returnTotalMem && totalMemory < returnTotalMem && returnTotalMem < MAX_TOTAL_MEMORY) {
                //We found the real returnTotalMem Device Can use
                totalMemory = returnTotalMem;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the cached total is returned if there is one, otherwise 1, which
            // getTotalMemory treats as not yet known.
            if (totalMemory < 0) {
                returnTotalMem = 1;
            } else {
                returnTotalMem = totalMemory;
            }
        }
        return returnTotalMem;
    }


    private static ActivityManager.MemoryInfo queryMemoryInfo(Context context) {
        if (context == null) {
            return null;
        } else {
            ActivityManager.MemoryInfo result = new ActivityManager.MemoryInfo();

            try {
                ((ActivityManager) context.getSystemService("activity")).getMemoryInfo(result);
            } catch (SecurityException e) {
            }

            return result;
        }
    }
}
