/*
 * Per-notification settings read by NotificationHelper and PendingIntentFactory.
 */
package notify;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;

public class NotifyOptions {
    /**
     * When set, PendingIntentFactory returns it as is, so intent, requestCode and the request type
     * are then ignored.
     */
    public PendingIntent contentIntent;

    public PendingIntent deleteIntent;

    /** 通知图标 */
    public int icon;

    public String title;

    public String text;

    /** 用户跳转消息 */
    public Intent intent;

    /** 接收方备用 intent */
    public Intent fallbackIntent;

    /** 找到intent的code */
    public int requestCode;

    public String subText;

    /** 是否常驻通知 */
    public boolean persistent;

    /** 通知声音 */
    public Uri sound;

    /** 是否为进行中的通知 */
    public boolean ongoing;

    /** 消息优先级 */
    public int importance;
}
