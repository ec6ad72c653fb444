/*
 * Turns byte counts into readable strings and unit/value pairs using binary units, where 1 KB is
 * 1024 bytes.
 */
package app.device;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 字节格式化
 * <p>
 * <br>
 */
public class SizeFormatter {

    public static final long TB = 1099511627776L;
    public static final long GB = 1073741824L;
    public static final long MB = 1048576L;
    public static final long KB = 1024L;
    public static final long BYTES = 1L;

    /**
     * format byte size
     * <p>
     * <br>
     *
     * @return string of formatted size
     */
    public static String formatSize(long byteCount, int scale) {
        // Negative counts are returned as plain digits with no unit.
        if (byteCount < 0) {
            return String.valueOf(byteCount);
        }

        String fmtStr = "%s";
        // Each branch builds three decimal digits by long division on the remainder, avoiding
        // floating point before rounding.
        if (byteCount >= GB) {
            // 逐位计算前三位小数，再四舍五入
            long tenths = (byteCount % GB) * 10;
            long hundredths = (tenths % GB) * 10;
            long rest = hundredths % GB;
            String value = String.valueOf(byteCount / GB) + "." + String.valueOf(tenths / GB)
                    + String.valueOf(hundredths / GB) + String.valueOf(rest * 10 / GB);

            // setScale rounds half up from the three digits built above; a fourth digit is never
            // computed, so scale 3 keeps them as cut and larger scales pad with zeros.
            BigDecimal decimal = new BigDecimal(value).setScale(scale, BigDecimal.ROUND_HALF_UP); // 四舍五入

            fmtStr = "%sGB";
            return String.format(fmtStr, decimal.toString());
        } else if (byteCount >= MB) {
            long tenths = (byteCount % MB) * 10;
            long hundredths = (tenths % MB) * 10;
            long rest = hundredths % MB;
            String value = String.valueOf(byteCount / MB) + "." + String.valueOf(tenths / MB)
                    + String.valueOf(hundredths / MB) + String.valueOf(rest * 10 / MB);

            BigDecimal decimal = new BigDecimal(value).setScale(scale, BigDecimal.ROUND_HALF_UP); // 四舍五入

            fmtStr = "%sMB";
            return String.format(fmtStr, decimal.toString());
        } else if (byteCount >= KB) {
            long tenths = (byteCount % KB) * 10;
            long hundredths = (tenths % KB) * 10;
            long rest = hundredths % KB;
            String value = String.valueOf(byteCount / KB) + "." + String.valueOf(tenths / KB)
                    + String.valueOf(hundredths / KB) + String.valueOf(rest * 10 / KB);

            // Example: 1,100 bytes gives remainder 76 and digits 0, 7 and 4, so value is "1.074";
            // scale 2 rounds it to 1.07 and the result is "1.07KB".
            BigDecimal decimal = new BigDecimal(value).setScale(scale, BigDecimal.ROUND_HALF_UP); // 四舍五入

            fmtStr = "%sKB";
            return String.format(fmtStr, decimal.toString());
        } else if (0 == byteCount) {
            fmtStr = "0 KB";
            return fmtStr;
        } else {
            fmtStr = "< 1 KB";
            return fmtStr;
        }
    }

    public static String formatSizeOneDecimal(long sizeInByte) {
        return formatWithPattern(sizeInByte, "#0.0");
    }

    public static String formatSizeTwoDecimals(long sizeInByte) {
        return formatWithPattern(sizeInByte, "#0.00");
    }

    /**
     * Divides by 1024 at most twice after the first step, so GB is the largest unit: with "#0.0",
     * 2 TB prints as "2048.0GB" and 500 bytes as "500.0B".
     */
    private static String formatWithPattern(long sizeInByte, String pattern) {
        float value = sizeInByte;
        String unitStr = null;
        if (sizeInByte >= KB) {
            value = (float) ((double) sizeInByte / KB);
            unitStr = "KB";
            if (value >= 1024) {
                value = value / 1024;
                unitStr = "MB";
            }
            if (value >= 1024) {
                value = value / 1024;
                unitStr = "GB";
            }
        }

        // Locale.US symbols keep the decimal separator a dot whatever the device locale.
        DecimalFormat format = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
        StringBuilder sizeText = new StringBuilder(format.format(value));
        if (null != unitStr) {
            sizeText.append(unitStr);
        } else {
            sizeText.append("B");
        }

        return sizeText.toString();
    }

    /**
     * Uses the largest unit whose value is at least 1, e.g. 1,572,864 bytes gives 1.5 and "MB";
     * below 1 KB the raw count is kept with "B".
     */
    public static SizeValue toUnitValue(long bytes) {

        SizeValue stat = new SizeValue();
        if (bytes >= GB) {
            stat.unit = "GB";
            stat.value = (float) bytes / GB;
        } else if (bytes >= MB) {
            stat.unit = "MB";
            stat.value = (float) bytes / MB;
        } else if (bytes >= KB) {
            stat.unit = "KB";
            stat.value = (float) bytes / KB;
        } else {
            stat.unit = "B";
            stat.value = bytes;
        }

        return stat;
    }

}
