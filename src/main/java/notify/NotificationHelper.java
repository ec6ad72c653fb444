/*
 * Builds and posts notifications from a NotifyRequest, holding id, PendingIntent type and style,
 * and NotifyOptions, holding text, icon, flags and intents. Both show paths take the Context from
 * AppHolder, get a PendingIntent from PendingIntentFactory, register a channel named after the
 * package on Android O and later, build with NotificationCompat, and post through
 * postNotification. notify picks the RemoteViews for the style and always ends in
 * showCustomNotification; showDefaultNotification uses the standard layout plus a large icon.
 */
package notify;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import baselib.core.AppHolder;
import app.config.R;

/**
 * 封装常用的通知相关方法
 *
 */
public class NotificationHelper {
    private static NotificationHelper instance;

    private NotificationHelper() {}

    /**
     * Double-checked creation: the lock is taken only while instance is still null.
     */
    public static NotificationHelper getInstance() {
        if (instance == null) {
            synchronized (NotificationHelper.class) {
                if (instance == null) {
                    instance = new NotificationHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 推送一个默认样式的通知
     *
     * @param request
     *            type and id of the notification
     * @param options
     *            content, icon and intents of the notification
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void showDefaultNotification(NotifyRequest request, NotifyOptions options) {
        // AppHolder must be initialised first; getContext throws otherwise.
        Context context = AppHolder.getContext();
        // options.contentIntent, when set, is used as is; otherwise request.type chooses an
        // activity, service or broadcast PendingIntent, and an unknown type gives none.
        PendingIntent pendIntent = PendingIntentFactory.createPendingIntent(
                context,
                request.type,
                options);
        NotificationManager nm = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Bitmap remindLargeIcon = null;

        try {
            // Only a BitmapDrawable icon supplies the large icon; any other drawable, or a failed
            // lookup, leaves remindLargeIcon null and no large icon is set.
            Drawable smallIconDrawable = AppHolder.getContext().getResources()
                    .getDrawable(options.icon);

            if (smallIconDrawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) smallIconDrawable;
                remindLargeIcon = bitmapDrawable.getBitmap();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (smallIconDrawable instanceof VectorDrawable) {
                    // vector drawables are not converted to a large icon
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The channel id is the package name, matching the builder below; registering an existing
        // id again does not add a second channel, so doing it for each notification is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(context.getPackageName(),
                    context.getString(R.string.app_name), options.importance);
            nm.createNotificationChannel(mChannel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, context.getPackageName());
        // Auto-cancel is the inverse of persistent, so a persistent notification stays after the
        // user taps it.
        builder.setContentTitle((CharSequence) options.title).setContentText((CharSequence) options.text)
                .setContentIntent(pendIntent).setSubText((CharSequence) options.subText).setWhen(System
                .currentTimeMillis())
                .setAutoCancel(!options.persistent).setOngoing(options.ongoing).setLargeIcon(remindLargeIcon)
                .setSound(options.sound)
                .setSmallIcon(options.icon);

        postNotification(nm, request.id, builder.build());
    }

    public void notify(NotifyRequest request, NotifyOptions options) {
        RemoteViews views = null;
        // STYLE_CUSTOM gets the layout from createContentView; STYLE_DEFAULT and any other value
        // leave views null, since createFallbackView returns null.
        switch (request.style) {
            case STYLE_CUSTOM:
                views = createContentView(options);
                break;
            case STYLE_DEFAULT:
                views = createFallbackView(options);
                break;
            default:
                break;
        }

        // Every style is posted through showCustomNotification, which passes views to setContent
        // even when it is null.
        showCustomNotification(request, options, views);
    }

    private RemoteViews createContentView(NotifyOptions options) {
        RemoteViews views = new RemoteViews(AppHolder.getContext().getPackageName(),
                R.layout.notification_no_button_layout);
        // An empty title or text hides its view with GONE, so the layout closes the gap instead of
        // showing a blank line.
        if (!TextUtils.isEmpty(options.title)) {
            views.setViewVisibility(R.id.notification_content_title, View.VISIBLE);
            views.setTextViewText(R.id.notification_content_title, options.title);
        } else {
            views.setViewVisibility(R.id.notification_content_title, View.GONE);
        }
        if (!TextUtils.isEmpty(options.text)) {
            views.setViewVisibility(R.id.notification_content_text, View.VISIBLE);
            views.setTextViewText(R.id.notification_content_text, options.text);
        } else {
            views.setViewVisibility(R.id.notification_content_text, View.GONE);
        }

        views.setImageViewResource(R.id.notification_icon, options.icon);

        return views;
    }

    private RemoteViews createFallbackView(NotifyOptions options) {
        return null;
    }

    /**
     * 推送一个自定义样式的通知
     *
     * @param request
     *            type and id of the notification
     * @param options
     *            content, icon and intents of the notification
     * @param content
     *            view contains the extended content views of the notification
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void showCustomNotification(NotifyRequest request, NotifyOptions options, RemoteViews content) {
        Context context = AppHolder.getContext();
        NotificationManager nm = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, context.getPackageName());
        // Unlike showDefaultNotification, no large icon is set, and the channel id is also set
        // explicitly on the builder.
        builder.setContentTitle((CharSequence) options.title).setContentText((CharSequence) options.text)
                .setContentIntent(PendingIntentFactory.createPendingIntent(context, request.type,
                        options)).setSubText((CharSequence) options.subText)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(!options.persistent).setOngoing(options.ongoing).setSound(options.sound).setContent(content)
                .setChannelId(context.getPackageName())
                .setSmallIcon(options.icon);

        // The channel is registered before posting; on Android O and later a notification on an
        // unregistered channel is not shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(context.getPackageName(),
                    context.getString(R.string.app_name), options.importance);
            nm.createNotificationChannel(mChannel);
        }
        postNotification(nm, request.id, builder.build());
    }

    /**
     * Cancel the showNotification corresponding to the given id.
     *
     * @param notificationId
     *            the id as given to notify.
     */
    public static void cancelNotification(int notificationId) {
        // Static, unlike the show methods, and uses the same AppHolder context; a failure to
        // cancel is only printed.
        NotificationManager nm = (NotificationManager) AppHolder.getContext().getSystemService(
                Context.NOTIFICATION_SERVICE);
        try {
            nm.cancel(notificationId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A SecurityException from notify is printed and dropped, so callers get no sign that posting
     * failed.
     */
    private static void postNotification(NotificationManager mgr, int id, Notification notification) {
        try {
            mgr.notify(id, notification);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    // ----------------------------------------------------------------------
    // notification style type
    // ----------------------------------------------------------------------
    /** 默认样式的通知 */
    public static final int STYLE_DEFAULT = 1;

    /** 自定义样式的通知 */
    public static final int STYLE_CUSTOM = 2;

}
