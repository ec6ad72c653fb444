package notify;

import android.app.PendingIntent;
import android.content.Context;

/**
 * Factory类，用来创建PendingIntent
 *
 */
public class PendingIntentFactory {
    /** 通知类型：Activity */
    public static final int ACTIVITY = 1;

    /** 通知类型：Service */
    public static final int SERVICE = 2;

    /** 通知类型：BROADCAST */
    public static final int BROADCAST = 3;

    /**
     * 获取{@link PendingIntent} 对象实例
     *
     * @param context
     *            the context
     * @param type
     *            The kind of the PendingIntent(ACTIVITY, SERVICE ,BROADCAST)
     * @param options
     *            the notification options to get the PendingIntent from
     * @return the given content intent, or a newly created PendingIntent.
     */
    public static PendingIntent createPendingIntent(final Context context, final int type, NotifyOptions options) {
        // A ready contentIntent wins over type, intent and requestCode, so none of those are read
        // then.
        if (options.contentIntent != null) {
            return options.contentIntent;
        }
        PendingIntent intent = null;
        // Persistent options use FLAG_UPDATE_CURRENT, so a matching pending intent is kept but
        // takes the new extras; all others use FLAG_ONE_SHOT and can be sent only once.
        switch (type) {
            case ACTIVITY:
                intent = PendingIntent.getActivity(
                        context,
                        options.requestCode,
                        options.intent,
                        options.persistent ? PendingIntent.FLAG_UPDATE_CURRENT
                                : PendingIntent.FLAG_ONE_SHOT);
                break;
            case SERVICE:
                intent = PendingIntent.getService(
                        context,
                        options.requestCode,
                        options.intent,
                        options.persistent ? PendingIntent.FLAG_UPDATE_CURRENT
                                : PendingIntent.FLAG_ONE_SHOT);
                break;
            case BROADCAST:
                intent = PendingIntent.getBroadcast(
                        context,
                        options.requestCode,
                        options.intent,
                        options.persistent ? PendingIntent.FLAG_UPDATE_CURRENT
                                : PendingIntent.FLAG_ONE_SHOT);
                break;
            default:
                break;
        }
        // Null when type is not ACTIVITY, SERVICE or BROADCAST and no contentIntent was given.
        return intent;
    }

}
