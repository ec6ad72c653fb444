/*
 * Drives the battery-usage screen and its loader against Robolectric's package manager,
 * usage-stats and app-ops shadows. install and used put fake apps and today's daily usage buckets
 * in place, usageAccess makes the settings screen resolvable and sets the permission mode, and
 * rowText reads one list row through the adapter. The tests cover row order and percent text, how
 * AppUsageLoader merges and drops buckets, the permission dialog across pause and resume, and the
 * toast shown when there is nothing to list.
 */
package com.pelvivel.fastcharger.features.batteryusage;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Process;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.pelvivel.fastcharger.AppTestCase;
import com.pelvivel.quickcharger.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BatteryUsageActivityTest extends AppTestCase {
    /**
     * Intent action of the system's usage-access settings screen, which the dialog's positive
     * button is expected to start.
     */
    private static final String USAGE_ACCESS = "android.settings.USAGE_ACCESS_SETTINGS";
    private static final long MINUTE = 60_000L;

    /**
     * The label goes in nonLocalizedLabel, which ApplicationInfo.loadLabel returns as it stands,
     * so the rows show exactly "Maps", "Mail" and so on.
     */
    private static void install(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app().getPackageManager()).installPackage(info);
    }

    /**
     * The bucket starts foreground milliseconds before lastUsed, so it spans exactly the usage
     * time and ends at the last use; every bucket goes in the daily interval.
     */
    private static void used(String packageName, long foreground, long lastUsed, int launches) throws Exception {
        UsageStats stats = ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(packageName)
                .setFirstTimeStamp(lastUsed - foreground).setLastTimeStamp(lastUsed)
                .setTotalTimeInForeground(foreground).setLastTimeUsed(lastUsed).build();
        // The builder chain above sets only the name and times, so the launch count is written
        // straight into this UsageStats field.
        UsageStats.class.getDeclaredField("mLaunchCount").setInt(stats, launches);
        shadowOf((UsageStatsManager) app().getSystemService(Context.USAGE_STATS_SERVICE)).addUsageStats(UsageStatsManager.INTERVAL_DAILY, stats);
    }

    /** The system has a usage-access settings screen, and the app has access or not. */
    private static void usageAccess(boolean granted) {
        // Without an activity for this action the usage-access intent would not resolve; the
        // resolve info stands in for the settings app's screen.
        ResolveInfo settings = new ResolveInfo();
        settings.activityInfo = new ActivityInfo();
        settings.activityInfo.packageName = "com.android.settings";
        settings.activityInfo.name = "UsageAccessSettings";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(USAGE_ACCESS), settings);
        // App-ops modes are keyed by operation, uid and package, so the mode is set for this
        // process's uid and the app's own package.
        AppOpsManager appOps = (AppOpsManager) app().getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app().getPackageName(),
                granted ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_IGNORED);
    }

    /**
     * The row view is built from the adapter rather than taken from the list's children, so it can
     * be read before the list lays rows out.
     */
    private static String rowText(BatteryUsageActivity activity, int row, int id) {
        ListView list = activity.findViewById(R.id.data_listview);
        View view = list.getAdapter().getView(row, null, list);
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTodaysAppsByTimeUsed() throws Exception {
        // Usage ends now so every bucket falls within today.
        long now = System.currentTimeMillis();
        install("com.example.maps", "Maps");
        install("com.example.mail", "Mail");
        install("com.example.clock", "Clock");
        // Total foreground is 3,602 s; Maps' 2,700 s is 74.96 % and shows as "74.0 %", Mail's 900
        // s is 24.99 % and shows as "24.0 %", and Clock's 2 s shows as "<1 %", so the share is cut
        // to a whole percent before printing.
        used("com.example.mail", 15 * MINUTE, now, 2);
        used("com.example.maps", 45 * MINUTE, now, 3);
        used("com.example.clock", 2000, now, 1);
        usageAccess(true);

        // setup runs the activity through create, start and resume, so the list is loaded by the
        // time it returns.
        BatteryUsageActivity activity = Robolectric.buildActivity(BatteryUsageActivity.class).setup().get();

        // Rows come out by foreground time, longest first, whatever order the buckets were added
        // in.
        assertEquals(3, activity.adapter.getCount());
        assertEquals("Maps", rowText(activity, 0, R.id.name));
        assertEquals("74.0 %", rowText(activity, 0, R.id.used_percent));
        assertEquals("Used today: 45:00", rowText(activity, 0, R.id.used_time));
        assertTrue(rowText(activity, 0, R.id.used_count).startsWith("Last used: "));
        assertTrue(rowText(activity, 0, R.id.used_count).endsWith("\nLaunches: 3"));
        assertEquals("Mail", rowText(activity, 1, R.id.name));
        assertEquals("24.0 %", rowText(activity, 1, R.id.used_percent));
        assertEquals("Clock", rowText(activity, 2, R.id.name));
        assertEquals("<1 %", rowText(activity, 2, R.id.used_percent));
        assertEquals("Battery usage today", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());

        // The back icon finishes the screen.
        tap(activity.findViewById(R.id.back_icon));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bucketsOfOneAppMergeAndShortOrForeignEntriesDrop() throws Exception {
        long now = System.currentTimeMillis();
        install("com.example.maps", "Maps");
        install("com.example.clock", "Clock");
        // Two Maps buckets of 30 and 15 minutes merge into one item: 45 minutes, 2 + 1 = 3
        // launches, and the later last-used time.
        used("com.example.maps", 30 * MINUTE, now - 1000, 2);
        used("com.example.maps", 15 * MINUTE, now, 1);
        // A 1 s entry is dropped here, while the 2 s Clock entry in the previous test was kept;
        // the app's own package and an uninstalled package are dropped too.
        used("com.example.clock", 1000, now, 1);
        used(app().getPackageName(), 10 * MINUTE, now, 1);
        used("com.example.removed", 10 * MINUTE, now, 1);

        List<AppUsageInfo> items = new AppUsageLoader(app()).collectUsageItems();

        assertEquals(1, items.size());
        AppUsageInfo maps = items.get(0);
        assertEquals("Maps", maps.label);
        assertEquals(45 * MINUTE, maps.totalForegroundTime);
        // The share is taken over every bucket, dropped ones included: 2,700 s out of 2,700 + 1 +
        // 600 + 600 = 3,901 s is 69.2 %, cut to 69.
        assertEquals(69f, maps.usagePercent, 0f);
        assertEquals(3, maps.launchCount);
        assertEquals(now, maps.lastUsedTime);
    }

    @Test
    public void withoutAccessTheDialogLeadsToSettingsOrOut() throws Exception {
        install("com.example.maps", "Maps");
        used("com.example.maps", 45 * MINUTE, System.currentTimeMillis(), 3);
        // Access denied: resuming the screen shows the permission dialog and leaves the list
        // empty.
        usageAccess(false);
        ActivityController<BatteryUsageActivity> controller = Robolectric.buildActivity(BatteryUsageActivity.class).setup();
        BatteryUsageActivity activity = controller.get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.feature_common_usage_permision_request),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(0, activity.adapter.getCount());

        // The positive button starts the usage-access settings screen by its action.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(USAGE_ACCESS, shadowOf((Application) app()).getNextStartedActivity().getAction());
        // Returning from settings still without access shows a new dialog rather than the old one.
        controller.pause().resume();
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(again != dialog && again.isShowing());

        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Once access is granted, the next resume loads the single Maps row.
        usageAccess(true);
        controller.pause().resume();
        assertEquals(1, activity.adapter.getCount());

        usageAccess(false);
        // On a new screen without access, the negative button finishes the activity.
        BatteryUsageActivity declined = Robolectric.buildActivity(BatteryUsageActivity.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(declined.isFinishing());
    }

    @Test
    public void noStatsShowTheNoDataToast() {
        // With access but no usage stats, the screen shows a "No data" toast; idle lets posted
        // main-thread work run before the toast is read.
        usageAccess(true);
        Robolectric.buildActivity(BatteryUsageActivity.class).setup();
        idle();
        assertEquals("No data", ShadowToast.getTextOfLatestToast());
    }
}
