/*
 * Rates a password from 1 to 5 by its length and by whether it is all ASCII digits or all ASCII
 * letters, and pads weak ones with random characters. padPassword calls getPasswordStrength, and
 * for a rating of 3 or less appends a SecureRandom string from randomString.
 */
package app.device;

import java.security.SecureRandom;
import java.util.Random;

public class PasswordUtils {
    public static final int STRENGTH_VERY_WEAK = 1;
    public static final int STRENGTH_WEAK = 2;
    public static final int STRENGTH_MEDIUM = 3;
    public static final int STRENGTH_STRONG = 4;
    public static final int STRENGTH_VERY_STRONG = 5;

    private static final int MIN_PAD_LENGTH = 4;
    private static final int TARGET_LENGTH = 10;

    /**
     * 获取密码强度： 1（最弱） — 5（最强），按长度及是否为纯数字或纯字母计算
     * 密码长度 ≤ 4 位；任意类型：1
     * @param password
     * @return
     */
    public static int getPasswordStrength(String password) {
        // Bands, where pure means all digits or all letters: length up to 4 gives 1; length 5
        // gives 1 if pure, 2 if mixed; 6–9 gives 2 or 3; 10–14 gives 3 or 4; over 14 gives 4 or 5.
        // Example: "abc123" has length 6 and is mixed, so it rates 3. A null password throws.
        if(password.length() <= 4) return STRENGTH_VERY_WEAK;
        else if(password.length() < 6 && (isDigits(password) || isLetters(password))) return STRENGTH_VERY_WEAK;
        else if(password.length() < 6 && !isDigits(password) && !isLetters(password)) return STRENGTH_WEAK;
        else if(password.length() >= 6 && password.length() <= 9 && (isDigits(password) || isLetters(password))) return STRENGTH_WEAK;
        else if(password.length() >= 6 && password.length() <= 9 && !isDigits(password) && !isLetters(password)) return STRENGTH_MEDIUM;
        else if(password.length() >= 10 && password.length() <= 14 && (isDigits(password) || isLetters(password))) return STRENGTH_MEDIUM;
        else if(password.length() >= 10 && password.length() <= 14 && !isDigits(password) && !isLetters(password)) return STRENGTH_STRONG;
        else if(password.length() > 14 && (isDigits(password) || isLetters(password))) return STRENGTH_STRONG;
        else if(password.length() > 14 && !isDigits(password) && !isLetters(password)) return STRENGTH_VERY_STRONG;
        else return STRENGTH_STRONG;
    }

    /**
     * 字母 a-z A-Z
     * @param str
     * @return
     */
    public static boolean isLetters(String str) {
        // Only ASCII A–Z (65–90) and a–z (97–122) pass, so accented and other Unicode letters
        // fail; an empty string returns true.
        for (int i = 0; i < str.length(); i++) {
            if ((str.charAt(i) < 65 || str.charAt(i) > 90) && (str.charAt(i) < 97 || str.charAt(i) > 122)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断是否包含空格
     * @param str
     * @return
     */
    public static boolean containsSpace(String str) {
        // Matches only the ASCII space character, not tabs or other whitespace.
        for (int i = 0; i < str.length(); i++)
            if (str.charAt(i) == ' ')
                return true;
        return false;
    }

    /**
     * 验证是否数字
     * @param str
     * @return
     */
    public static boolean isDigits(String str) {
        for (int i = 0; i < str.length(); i++) {
            // ASCII 0–9 (48–57) only, so other Unicode digits fail; an empty string returns true.
            if (str.charAt(i) < 48 || str.charAt(i) > 57) {
                return false;
            }
        }
        return true;
    }

    /**
     * 密码强度不高于中等时补充随机字符
     * @param str
     * @return
     */
    public static String padPassword(String str) {
        int strength = getPasswordStrength(str);
        // Ratings 1–3 are padded; ratings 4 and 5 are returned unchanged.
        if(strength <= STRENGTH_MEDIUM) {
            str = appendRandomChars(str);
        }
        return str;
    }

    private static String appendRandomChars(String password) {
        StringBuilder sb = new StringBuilder();
        sb.append(password);

        // True only for lengths under 6, which are padded to exactly 10, so "abc12" gets 5
        // characters. Longer inputs get 4, so an 8-character one becomes 12, and an empty string
        // gets 10.
        if (TARGET_LENGTH - password.length() > MIN_PAD_LENGTH) {
            // 长度差大于最小补全点数，正好补齐长度差
            sb.append(randomString(TARGET_LENGTH - password.length()));
        } else {
            // 长度差小于等于最小补全点数，补最小补全点数
            sb.append(randomString(MIN_PAD_LENGTH));
        }

        return sb.toString();
    }

    public static String randomString(int pwLen) {
        // A new SecureRandom on each call; each of the pwLen characters is drawn uniformly from
        // the 67-character source, and a zero or negative pwLen gives an empty string.
        Random r = new SecureRandom();

        // 密码源字符串
        String strPassWord = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-+!@*";
        int maxlength = strPassWord.length();

        StringBuffer sb = new StringBuffer();

        // 密码位数
        for (int count2 = 0; count2 < pwLen; count2++) {
            int rand1 = r.nextInt(maxlength);
            sb.append(strPassWord.charAt(rand1));
        }

        return sb.toString();
    }
}
