/*
 * Parses the MemTotal, MemFree and Cached lines of /proc/meminfo into byte counts. read() loads at
 * most the first 1024 bytes into a reusable buffer and tests each line start against the three
 * keys. It stops once three keys have matched or the bytes run out. Before read() is called, the
 * getters report 1 GiB total and 64 MiB free and cached. read() zeroes all three first, so a key
 * it cannot find, or a failed read, leaves 0.
 */
package com.pelvivel.fastcharger.system;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Mem info read
 */

public class MemInfoReader {
    byte[] buffer = new byte[1024];
    private long memTotal = 1024 * 1024 * 1024;
    private long memFree = 64 * 1024 * 1024;
    private long cached = 64 * 1024 * 1024;

    private boolean matchesAt(byte[] buffer, int index, String token) {
        int N = token.length();
        // A match also needs at least one byte after the token, which is why the test uses >=.
        if (index + N >= buffer.length) {
            // Not enough room to compare, assume it’s not a match.
            return false;
        }
        for (int i = 0; i < N; i++) {
            if (buffer[index + i] != token.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    public long getMemFree() {
        return memFree;
    }

    public long getMemTotal() {
        return memTotal;
    }

    public void read() {
        try {
            memTotal = 0;
            memFree = 0;
            cached = 0;

            FileInputStream is = new FileInputStream("/proc/meminfo");
            final int len = is.read(buffer);
            is.close();
            final int bufferLen = buffer.length;
            final int BUFLEN = len;
            int count = 0;
            // Each iteration starts at a line start: the inner while moves i to the newline and
            // the loop's i++ steps past it. This is why "Cached" does not match inside a key such
            // as SwapCached.
            for (int i = 0; i < BUFLEN && count < 3; i++) {
                if (matchesAt(buffer, i, "MemTotal")) {
                    // Skipping the key's length leaves i on the colon, and parseKb then finds the
                    // first digit run on the same line.
                    i += 8;
                    memTotal = parseKb(buffer, i);
                    count++;
                } else if (matchesAt(buffer, i, "MemFree")) {
                    i += 7;
                    memFree = parseKb(buffer, i);
                    count++;
                } else if (matchesAt(buffer, i, "Cached")) {
                    i += 6;
                    cached = parseKb(buffer, i);
                    count++;
                }
                while (i < bufferLen && buffer[i] != '\n') {
                    i++;
                }
            }
        } catch (java.io.FileNotFoundException e) {
        } catch (IOException e) {
        }
    }

    /**
     * Returns the first run of digits before the next newline, times 1024, so "MemTotal:  2048000
     * kB" yields 2097152000. A run too long for an int is skipped and the scan continues; a line
     * without usable digits yields 0.
     */
    private long parseKb(byte[] line, int index) {
        // Ignore everything but digits
        while (index < line.length && line[index] != '\n') {
            if (line[index] >= '0' && line[index] <= '9') {
                // Find the end (eg: " 102400 kb" ).
                int end = index + 1;
                while (end < line.length && line[end] >= '0' && line[end] <= '9') {
                    end++;
                }

                // This String constructor takes each byte as the low half of a char with a high
                // byte of 0, which suits ASCII digits.
                String s = new String(line, 0, index, end - index);
                try {
                    // MemFree: 1234567 kB
                    // kB -> bytes
                    return Integer.parseInt(s) * 1024L;
                } catch (NumberFormatException e) {
                    // Should never happen, but try with next entry.
                    index = end;
                }
            }
            index++;
        }

        return 0;
    }

    public long getCached() {
        return cached;
    }
}
