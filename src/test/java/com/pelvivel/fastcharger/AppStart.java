/*
 * Steps run in a fixed order: the battery state is broadcast before any activity exists, the
 * activity class is found among the package's own manifest entries, the main looper runs two
 * seconds of posted work, and only then are the texts read and the window drawn.
 */
package com.pelvivel.fastcharger;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric, which stands as the phone: it creates MainApplication, posts
 * the battery broadcast that the phone would (values from -Dlevel, -Dscale, -Dplugged, -Dstatus,
 * -Dhealth, -Dtemperature, -Dvoltage, -Dtechnology), opens the screen named by -Dscreen (an
 * activity of the manifest, such as home or ChargingActivity), prints the texts it shows and saves
 * it as target/screen-NAME.png. Run it as the README says.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        int plugged = Integer.getInteger("plugged", 0);
        // The broadcast is sticky, so a receiver the app registers later still gets this intent at
        // once, as it would on a phone.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, Integer.getInteger("level", 57))
                .putExtra(BatteryManager.EXTRA_SCALE, Integer.getInteger("scale", 100))
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
                .putExtra(BatteryManager.EXTRA_STATUS, Integer.getInteger("status", plugged != 0
                        ? BatteryManager.BATTERY_STATUS_CHARGING : BatteryManager.BATTERY_STATUS_DISCHARGING))
                .putExtra(BatteryManager.EXTRA_HEALTH, Integer.getInteger("health", BatteryManager.BATTERY_HEALTH_GOOD))
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, Integer.getInteger("temperature", 312))
                .putExtra(BatteryManager.EXTRA_VOLTAGE, Integer.getInteger("voltage", 4200))
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, System.getProperty("technology", "Li-ion")));

        String screen = System.getProperty("screen", "home");
        Class<? extends Activity> activityClass = null;
        for (ActivityInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            String name = info.name.substring(info.name.lastIndexOf('.') + 1);
            // Names match without case and with or without the Activity suffix, so charging finds
            // ChargingActivity; if several match, the last one listed wins.
            if (name.equalsIgnoreCase(screen) || name.equalsIgnoreCase(screen + "Activity")) {
                activityClass = Class.forName(info.name).asSubclass(Activity.class);
            }
        }
        if (activityClass == null) {
            throw new IllegalArgumentException("No activity named " + screen + " in the manifest");
        }
        Activity activity = Robolectric.buildActivity(activityClass).setup().get();
        // Runs main-thread work posted for up to two seconds before the screen is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        View root = activity.getWindow().getDecorView();
        // An activity that finished itself during start is still dumped, marked as finished.
        System.out.println("Screen " + activityClass.getSimpleName() + (activity.isFinishing() ? " (finished)" : "") + ":");
        printTexts(root);
        // Bitmap.createBitmap rejects a zero width or height, so a window that was never laid out
        // still yields a one-pixel image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String file = "target/screen-" + screen + ".png";
        // The path is relative to the working directory, and the target folder must already exist
        // or opening the stream fails.
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file);
    }

    private static void printTexts(View view) {
        // A hidden view is skipped together with all its children, since isShown also checks every
        // ancestor.
        if (!view.isShown()) {
            return;
        }
        // Buttons and other TextView subclasses are printed too, and empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
