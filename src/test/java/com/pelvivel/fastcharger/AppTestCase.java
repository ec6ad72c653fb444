package com.pelvivel.fastcharger;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.nuo.baselib.component.TaskExecutor;
import com.pelvivel.fastcharger.battery.BatteryState;
import com.pelvivel.fastcharger.features.history.data.PreferenceStore;
import com.pelvivel.fastcharger.preference.MultiProcessConfig;
import com.pelvivel.fastcharger.system.BatteryUtils;
import com.pelvivel.fastcharger.system.UsageAccessHelper;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests. Robolectric keeps the app's classes, and so their static state, from
 * one test to the next while it gives each test a new application: after each test the
 * process-wide singletons that hold the old application's objects are dropped.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A battery broadcast as the phone sends it, healthy at 31.2 ℃ and 4.2 V. */
    protected static Intent battery(int level, int plugged, int status) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
                .putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 312)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4200)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion");
    }

    /** The current the battery reports, as BatteryManager gives it in microamperes. */
    protected static void setCurrentMilliAmps(int milliAmps) {
        BatteryManager manager = (BatteryManager) app().getSystemService(Context.BATTERY_SERVICE);
        shadowOf(manager).setLongProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW, milliAmps * 1000L);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger's tap at x, y in the view's own coordinates. */
    protected static void tap(View view, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A finger's tap at the centre of the view, dispatched from its window as the screen does. */
    protected static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        tap(view.getRootView(), at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
        idle();
    }

    /**
     * Runs animations for this long, one frame at a time. Tests that look at animations between
     * their start and end call ShadowChoreographer.setPaused(true) first; else Robolectric runs
     * each animation to its end at once.
     */
    protected static void frames(long millis) {
        for (long time = 0; time < millis; time += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** Waits until the tasks handed to TaskExecutor so far have run, then runs what they posted. */
    protected static void runTasks() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        TaskExecutor.execute(done::countDown);
        done.await(10, TimeUnit.SECONDS);
        idle();
    }

    @After
    public void dropSingletons() throws Exception {
        runTasks();
        clear(MultiProcessConfig.class, "instance", null);
        clear(PreferenceStore.class, "instance", null);
        clear(BatteryState.class, "instance", null);
        clear(UsageAccessHelper.class, "appOpsManager", null);
        clear(BatteryUtils.class, "lastCurrentTime", 0L);
    }

    private static void clear(Class<?> owner, String name, Object value) throws Exception {
        field(owner, name).set(null, value);
    }

    /** A field of the app's that its class keeps private, opened for the test to read or set. */
    protected static Field field(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
