/*
 * Identifies one notification: PendingIntent kind, notification id and layout style.
 */
package notify;

public class NotifyRequest {
    /** PendingIntent类型 */
    public int    type;
    /** 消息id */
    public int    id;

    /** 消息样式 */
    public int    style;
}
