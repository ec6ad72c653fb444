package app.device;

import android.content.Context;
import android.os.PowerManager;

/**
 * 屏幕工具类
 *
 */
public class ScreenUtils {

    /**
     * check whether the screen is on.
     *
     * @param context
     *            used for call getSystemService()
     * @return true if screen is on
     */
    public static boolean isScreenOn(final Context context) {
        // A null context or a missing power service both report the screen as off.
        if (null == context) {
            return false;
        }
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (null != powerManager) {
            return powerManager.isScreenOn();
        }

        return false;
    }

}
