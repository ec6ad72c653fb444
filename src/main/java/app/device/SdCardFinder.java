/*
 * Runs an external command and scans its text output for the last line that looks like a storage
 * card mount path.
 */
package app.device;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SdCardFinder {

    /**
     * 执行命令并在其输出中查找SD卡路径，输出的第一行被跳过
     */
    public static String findSdCardPath(String[] args, String cwd) {
        // Stays empty when no line matches or the command fails, so callers get an empty string
        // rather than null.
        String sdcardPath = "";
        try {
            ProcessBuilder processBuilder = new ProcessBuilder(args);
            if (cwd != null)
                processBuilder.directory(new File(cwd));
            // Error output is merged into the same stream, so it is read and matched like normal
            // output.
            processBuilder.redirectErrorStream(true);
            InputStream inputStream = processBuilder.start().getInputStream();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            bufferedReader.readLine();
            String line = null;
            // This pattern stops at the first whitespace and includes it, so a match carries a
            // trailing space, which is why the exclusions below compare against "/mnt/sdcard ".
            Pattern sdcardPattern = Pattern.compile("/mnt/sdcard\\S*?\\s");
            Pattern sdPattern = Pattern.compile("/mnt/\\S*?_sd");
            Pattern emmcPattern = Pattern.compile("/mnt/emmc");
            Pattern sdcard1Pattern = Pattern.compile("/storage/sdcard1");
            while ((line = bufferedReader.readLine()) != null) {

                Matcher sdcardMatcher = sdcardPattern.matcher(line);
                Matcher sdMatcher = sdPattern.matcher(line);
                Matcher emmcMatcher = emmcPattern.matcher(line);
                Matcher sdcard1Matcher = sdcard1Pattern.matcher(line);

                // Patterns are tried in this order per line and only one can apply; an excluded
                // /mnt/sdcard match does not fall back to the others. Later matching lines
                // overwrite earlier ones, so the last match is returned.
                if (sdcardMatcher.find()) {
                    String group = sdcardMatcher.group();
                    if (!group.equals("/mnt/sdcard/.android_secure ") &&
                            !group.equals("/mnt/sdcard ") &&
                            !group.contains(".android_secure")) {
                        sdcardPath = group;
                    }
                } else if (sdMatcher.find()) {
                    sdcardPath = sdMatcher.group();
                } else if (emmcMatcher.find()) {
                    sdcardPath = emmcMatcher.group();
                } else if (sdcard1Matcher.find()) {
                    sdcardPath = sdcard1Matcher.group();
                }
            }
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sdcardPath;
    }
}
