/*
 * Checks the notification helper against Robolectric's notification manager and the pending intent
 * factory. One test posts a custom-style notification and inflates its remote views to check the
 * title, the hidden empty text, the icon and the activity content intent. It then cancels the
 * notification by id. The other test builds a pending intent of each kind and checks its type and
 * flags. It also expects null for an unknown kind, and the same object back when a content intent
 * is preset.
 */
package notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelvivel.fastcharger.AppTestCase;
import com.pelvivel.fastcharger.ui.HomeActivity;
import com.pelvivel.quickcharger.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NotificationHelperTest extends AppTestCase {

    private static NotifyOptions options(boolean persistent) {
        NotifyOptions options = new NotifyOptions();
        options.intent = new Intent(app(), HomeActivity.class);
        options.icon = R.drawable.iconfinder_charge_battery_172581;
        options.title = "Charging";
        // The custom layout is expected to hide its text view for empty text, as checked below.
        options.text = "";
        options.persistent = persistent;
        return options;
    }

    @Test
    public void customNotificationShowsItsContentAndIsCancelled() {
        NotifyRequest request = new NotifyRequest();
        request.type = PendingIntentFactory.ACTIVITY;
        request.id = 7;
        request.style = NotificationHelper.STYLE_CUSTOM;
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationHelper.getInstance().notify(request, options(true));

        Notification notification = shadowOf(manager).getNotification(7);
        // The content view is a RemoteViews, so it is applied into a fresh parent to get real
        // views whose text and visibility can be read.
        View content = notification.contentView.apply(app(), new FrameLayout(app()));
        TextView title = content.findViewById(R.id.notification_content_title);
        assertEquals("Charging", title.getText().toString());
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals(View.GONE, content.findViewById(R.id.notification_content_text).getVisibility());
        assertEquals(R.drawable.iconfinder_charge_battery_172581, notification.getSmallIcon().getResId());
        assertTrue(shadowOf(notification.contentIntent).isActivityIntent());

        NotificationHelper.cancelNotification(7);
        assertNull(shadowOf(manager).getNotification(7));
    }

    @Test
    public void pendingIntentsOfEachKind() {
        NotifyOptions options = options(true);
        PendingIntent activity = PendingIntentFactory.createPendingIntent(app(), PendingIntentFactory.ACTIVITY, options);
        assertTrue(shadowOf(activity).isActivityIntent());
        // The persistent activity intent carries FLAG_UPDATE_CURRENT alone. The broadcast, built
        // from non-persistent options, carries FLAG_ONE_SHOT alone.
        assertEquals(PendingIntent.FLAG_UPDATE_CURRENT, shadowOf(activity).getFlags());
        assertTrue(shadowOf(PendingIntentFactory.createPendingIntent(app(), PendingIntentFactory.SERVICE, options)).isServiceIntent());
        PendingIntent broadcast = PendingIntentFactory.createPendingIntent(app(), PendingIntentFactory.BROADCAST, options(false));
        assertTrue(shadowOf(broadcast).isBroadcastIntent());
        assertEquals(PendingIntent.FLAG_ONE_SHOT, shadowOf(broadcast).getFlags());
        assertNull(PendingIntentFactory.createPendingIntent(app(), 9, options));

        // Once the options hold a content intent, the factory hands back that same object, even
        // when asked for an activity.
        options.contentIntent = broadcast;
        assertSame(broadcast, PendingIntentFactory.createPendingIntent(app(), PendingIntentFactory.ACTIVITY, options));
    }
}
