package com.pelvivel.fastcharger.system;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Hashtable;

/**
 * Manage for font
 */

public class FontUtils {
    /*** font style , normal , light , medium **/
    @Retention(RetentionPolicy.SOURCE)
    public @interface FontStyle {
    }

    /*** normal font**/
    public static final int STYLE_NORMAL = 0;
    /**
     * Keys for createSystemTypeface. STYLE_UNSPECIFIED and any unlisted value take the default
     * branch.
     */
    public static final int STYLE_LIGHT = 1;
    public static final int STYLE_CONDENSED = 2;
    public static final int STYLE_THIN = 3;
    public static final int STYLE_MEDIUM = 4;
    public static final int STYLE_UNSPECIFIED = 99;

    /*** caching of font**/
    private static Hashtable<String, Typeface> fontCache = new Hashtable<>();

    /**
     * Loads font for the given path from assets.
     * load font asset
     *
     * @param context  application context
     * @param fileName name of the font
     * @return Typeface loaded font
     */
    public static Typeface loadFont(Context context, String fileName) {
        // Fonts come from assets/fonts/ and are cached by file name, so each file is loaded at
        // most once.
        Typeface tempType = null;
        if (fontCache != null) {
            tempType = fontCache.get(fileName);
            if (tempType == null) {
                try {
                    tempType = Typeface.createFromAsset(context.getAssets(), "fonts/" + fileName);
                } catch (Exception e) {
                    // A load failure returns null, not Typeface.DEFAULT. Nothing is cached, so the
                    // next call tries again.
                    return null;
                }
                if (tempType != null)
                    fontCache.put(fileName, tempType);
            }
        }
        return tempType == null ? Typeface.DEFAULT : tempType;
    }

    /**
     * @param fontSource font source.
     * @return a typeface instance or null.
     */
    public static Typeface getSystemTypeface(int fontSource) {
        // Style 0 is Typeface.NORMAL.
        return createSystemTypeface(fontSource, 0);
    }

    /**
     * @param fontSource  font source.
     * @param textStyle   normal or bold or italic.
     * @return a typeface instance or null.
     */
    public static Typeface createSystemTypeface(int fontSource, int textStyle) {
        // Below Jelly Bean there are no named families, so callers must handle null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return null;
        }

        String familyName = "";

        switch (fontSource) {
            case STYLE_LIGHT:
                familyName = "sans-serif-light";
                break;
            case STYLE_CONDENSED:
                familyName = "sans-serif-condensed";
                break;
            case STYLE_THIN:
                // Thin needs API 17 and falls back to light. Medium needs API 21 and falls back to
                // plain sans-serif.
                familyName = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) ? "sans-serif-thin" : "sans-serif-light";
                break;
            case STYLE_MEDIUM:
                familyName = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) ? "sans-serif-medium" : "sans-serif";
                break;
            case STYLE_NORMAL:
                familyName = "sans-serif";
                break;
            default:
                // Not a known family name, so Typeface.create resolves it to the default family.
                familyName = "fallback";
                break;
        }

        return Typeface.create(familyName, textStyle);
    }
}
