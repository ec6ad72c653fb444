/*
 * Shows a full-screen charging screen over the lock screen that follows battery broadcasts.
 * onCreate sets up the window and views, registers a battery receiver and a minute-tick receiver,
 * and seeds the shared BatteryState singleton. Each battery broadcast then goes through
 * onBatteryChanged, which writes level, time estimate, source, charge mode and status into
 * BatteryState in a fixed order and fills the texts. A setting picks one of two layouts, a
 * progress view or a three-step view with a repeating flash animator, and that choice gates most
 * UI calls. onResume and onPause start and stop the animations with the screen state, and
 * onDestroy unregisters both receivers.
 */
package com.pelvivel.fastcharger.ui;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import baselib.core.AppHolder;

import app.device.ScreenUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelvivel.fastcharger.battery.BatteryState;
import com.pelvivel.fastcharger.preference.AppPreferences;
import com.pelvivel.fastcharger.system.BatteryUtils;
import com.pelvivel.fastcharger.system.InputMethodUtils;
import com.pelvivel.fastcharger.ui.views.ChargingProgress;
import com.pelvivel.fastcharger.ui.views.shimmer.ShimmerAnimator;
import com.pelvivel.fastcharger.ui.views.shimmer.ShimmerTextView;
import com.pelvivel.fastcharger.ui.views.threesteps.ChargingThreeStepsView;
import com.pelvivel.quickcharger.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ChargingActivity extends Activity {

    private TextView batteryLevelText;
    private TextView chargeSourceText;
    private TextView chargeSpeedText;
    private ChargingProgress chargingProgress;
    private ChargingThreeStepsView threeStepsView;
    private ShimmerTextView shimmerText;
    /**
     * Runs the shimmer on shimmerText; started in onResume, stopped in onPause and onDestroy, and
     * set to null in onDestroy.
     */
    private ShimmerAnimator shimmerAnimator = new ShimmerAnimator();
    private TextView titleTimeText;
    private View rootLayout;
    private ValueAnimator animator;
    /**
     * Length in ms of one leg of the flash animator's back-and-forth cycle; onBatteryChanged sets
     * it from charge type and status, but a new value only takes effect the next time
     * startAnimation runs.
     */
    private int animationDuration = 2000;
    /**
     * Keeps the clock text current; ACTION_TIME_TICK is only delivered to receivers registered in
     * code, which registerTimeTickReceiver does.
     */
    private final BroadcastReceiver timeTickReceiver = new TimeTickReceiver(this);
    /**
     * While true, scheduleKeyguardDismiss posts nothing.
     */
    boolean stopped = false;
    /**
     * Percent level at the last charging sample taken by estimateRemainingTime; stays -1 until a
     * broadcast reports charging.
     */
    private int lastLevel = -1;
    /**
     * Design capacity shared by all instances; computeMinutesToFull reads it again only while it
     * is zero or below.
     */
    private static int batteryCapacity;
    private static final int UNUSED_FLAG = 1;

    /**
     * Read once in onCreate from settings: true selects the three-step view with the flash
     * animator, false the ChargingProgress view.
     */
    private boolean smartCharge;

    /**
     * Writes the current time as hours and minutes; the 12-hour pattern has no AM/PM marker, so
     * 15:07 shows as 03:07.
     */
    final void updateTimeText() {
        SimpleDateFormat timeFormat = null;
        if (DateFormat.is24HourFormat(this)) {
            timeFormat = new SimpleDateFormat("HH:mm");
        } else {
            timeFormat = new SimpleDateFormat("hh:mm");
        }
        Date time = new Date();
        if (titleTimeText != null) {
            titleTimeText.setText(timeFormat.format(time));
        }
    }

    /**
     * Lets onDestroy unregister the battery receiver only when onCreate got as far as registering
     * it.
     */
    private boolean receiverRegistered;


    private long lastResumeTime;
    private long lastPauseTime;
    /**
     * Set by sendChargeImpression and cleared by stopAnimation, so the impression event is logged
     * at most once between two stopAnimation calls.
     */
    private boolean impressionSent;

    /**
     * Called on each screen-on resume but acts only while impressionSent is false. For the
     * progress layout it restarts the DC animation at the level held in BatteryState, then logs
     * charge_impression with the layout choice.
     */
    private void sendChargeImpression() {
        if (!impressionSent) {
            impressionSent = true;
            if (chargingProgress != null && !smartCharge) {
                chargingProgress.stopAnimations();
                chargingProgress.setDCAnimation(BatteryState.getInstance().getLevel());
            }
            Bundle params = new Bundle();
            params.putBoolean("smartcharge", smartCharge);
            FirebaseAnalytics.getInstance(this).logEvent("charge_impression", params);
        }
    }

    /**
     * Becomes true on the first level rise seen by estimateRemainingTime; until then the estimate
     * comes only from battery capacity.
     */
    private boolean hasSpeedSample;

    /**
     * Runs only for the three-step layout. With reverse repeat the value goes 0 to 1 and back,
     * each leg taking animationDuration, so the 1000 ms set for fast AC flashes twice as often as
     * the 2000 ms default.
     */
    private void startAnimation() {

        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(animationDuration); // milliseconds
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);

        // Each resume starts the animator again, so the listener of the last start is replaced.
        animator.removeAllUpdateListeners();
        animator.addUpdateListener(new ChargingFlashAnimator(this));
        animator.start();
    }

    /**
     * Only resets the impression state and the progress view's animations; the ValueAnimator is
     * stopped separately by cancelAnimation.
     */
    private void stopAnimation() {
        if (impressionSent) {
            impressionSent = false;
            if (chargingProgress != null && !smartCharge) {
                chargingProgress.stopAnimations();
            }
        }
    }

    private void cancelAnimation() {
        animator.cancel();
    }

    /**
     * Left empty, so the back key does not close this screen; it ends only through finish calls.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Posts a ChargingShowTask right away and a ChargingHideTask after 5000 ms on the calling
     * thread's looper.
     */
    final void scheduleKeyguardDismiss() {
        if (stopped) {
            return;
        }
        new Handler().post(new ChargingShowTask(this));
        postDelayedCheck(5000);
    }

    /**
     * unregisterReceiver throws when the receiver is not registered, as after an early finish in
     * onCreate, so the exception is swallowed.
     */
    private void unregisterTimeTickReceiver() {
        try {
            unregisterReceiver(timeTickReceiver);
        } catch (Exception exception) {
        }
    }

    /**
     * Opens settings, starts the keyguard-dismiss activity only when the device is locked, and
     * closes this screen.
     */
    public void SettingClick(View v) {
        startActivity(new Intent(this, SettingsActivity.class));
        DismissKeyguardActivity.startIfLocked(this);
        finish();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, otherwise it throws.
        requestWindowFeature(UNUSED_FLAG);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        setContentView(R.layout.activity_charing_layout);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // The Disable extra ends the screen before views, receivers or the animator exist, which
        // is why onDestroy null-checks animator.
        if (this.getIntent().getBooleanExtra("Disable", false)) {
            Log.e("ChargingLog", "exit charging UI");
            finish();
            return;
        }

        rootLayout = findViewById(R.id.root_layout);
        rootLayout.setOnTouchListener(new ChargingTouchListener(this));

        smartCharge = AppPreferences.FeaturePreferences.SettingsPreferences.isAiChargeType();

        batteryLevelText = ((TextView) findViewById(R.id.battery_level));
        chargeSourceText = ((TextView) findViewById(R.id.charge_source));
        chargeSpeedText = ((TextView) findViewById(R.id.charge_speed));
        titleTimeText = ((TextView) findViewById(R.id.title_time));

        shimmerText = (ShimmerTextView) findViewById(R.id.shimmer_tv);
        chargingProgress = ((ChargingProgress) findViewById(R.id.chargingprigressView));
        threeStepsView = ((ChargingThreeStepsView) findViewById(R.id.yyyyy));
        // Only one of the two progress views stays visible, but both are looked up, so the mode
        // checks elsewhere decide which one gets updates.
        if (smartCharge) {
            chargingProgress.setVisibility(View.GONE);
            findViewById(R.id.charging_flashing).setVisibility(View.VISIBLE);
        } else {
            threeStepsView.setVisibility(View.GONE);
        }
        // Created in both modes but started only by startAnimation for the three-step layout;
        // onDestroy cancels it.
        animator = ValueAnimator.ofFloat(0f, 1f);
        if (AppPreferences.FeaturePreferences.SettingsPreferences.isScreenSaverLightBackground()) {
            shimmerText.setTextColor(getResources().getColor(R.color.white));
            shimmerText.setReflectionColor(getResources().getColor(R.color.safe_green));
        } else {
            shimmerText.setReflectionColor(getResources().getColor(R.color.heavy_gray));
        }

        IntentFilter intent = new IntentFilter();
        intent.addAction(Intent.ACTION_BATTERY_CHANGED);
        intent.addAction(Intent.ACTION_POWER_CONNECTED);
        intent.addAction(Intent.ACTION_POWER_DISCONNECTED);

        // ACTION_BATTERY_CHANGED is sticky, so the receiver gets the current battery state right
        // after registering, without waiting for a change.
        registerReceiver(batteryReceiver, intent);
        receiverRegistered = true;
        // Queues a ChargingHideTask to run after 3000 ms.
        postDelayedCheck(3000);

        // Seeds BatteryState's level from BatteryUtils, so a first broadcast at the same level
        // does not redraw the progress view; if the read or parse fails the previous level stays.
        Integer capacity = null;
        try {
            capacity = Integer.valueOf(BatteryUtils.readCapacity());
            Log.d("ChargingAAA", "progress = " + capacity);
            BatteryState.getInstance().setLevel(capacity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        FirebaseAnalytics.getInstance(this).logEvent("charge_pv", null);
        registerTimeTickReceiver();
        updateTimeText();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (receiverRegistered) {
            try {
                unregisterReceiver(batteryReceiver);
            } catch (Exception e) {
            }
            receiverRegistered = false;
        }
        unregisterTimeTickReceiver();
        // onPause cancels the endless flash only with the screen off; null after an early finish.
        if (animator != null) {
            cancelAnimation();
        }
        // shimmerAnimator and shimmerText become null here, so nothing may use them once onDestroy
        // has run.
        shimmerAnimator.stop();
        shimmerAnimator = null;
        shimmerText = null;
        InputMethodUtils.clearCurrentRootView();
        System.gc();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            if (intent.getBooleanExtra("Disable", false)) {
                Log.e("ChargingLog", "exit charging UI by onNewIntent");
                finish();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Animations stop only when the pause comes with the screen off; pausing with the screen
        // on leaves them running. stopAnimation also clears impressionSent, so the next screen-on
        // resume logs again.
        if (!ScreenUtils.isScreenOn(this)) {
            shimmerAnimator.stop();
            if (smartCharge) {
                cancelAnimation();
            }
            stopAnimation();
        }
        // Fingerprint detection is cancelled on every pause and started again in onResume.
        FingerprintHelper.getInstance().cancelDetect();

        if (System.currentTimeMillis() - lastPauseTime > 2000) {
            if (smartCharge) {
                lastPauseTime = System.currentTimeMillis();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Mirrors onPause: with the screen on, the shimmer starts, the three-step layout restarts
        // the flash animator with the latest animationDuration, and the impression is sent if not
        // yet sent.
        if (ScreenUtils.isScreenOn(this)) {
            shimmerAnimator.start(shimmerText);
            if (smartCharge) {
                startAnimation();
            }
            sendChargeImpression();
        }

        FingerprintHelper.getInstance().startListening(this, new ChargingFingerprintListener(this));

        if (System.currentTimeMillis() - lastResumeTime > 2000) {
            if (smartCharge) {
                lastResumeTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * Maps the source stored by updateChargeSource to a plug type: USB (2) gives 1, AC (1) gives 3
     * when BatteryUtils reports source type 3 and 2 otherwise, and anything else gives 2.
     * onBatteryChanged reads the plug type right after, so updateChargeSource must run first.
     */
    void updateChargeMode() {
        if (BatteryState.getInstance().getChargeSpeed() == 2) {    //usb charge
            BatteryState.getInstance().setPlugType(1);  // slow
        } else if (BatteryState.getInstance().getChargeSpeed() == 1) { // ac charge
            if (BatteryUtils.getChargingSourceType() == 3) { // FAST AC
                BatteryState.getInstance().setPlugType(3);      // FAST AC
            } else {
                BatteryState.getInstance().setPlugType(2);
            }
        } else { // wireless/other charge
            BatteryState.getInstance().setPlugType(2);
        }
    }

    private void registerTimeTickReceiver() {
        IntentFilter intent = new IntentFilter();
        intent.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(timeTickReceiver, intent);
    }
    private void postDelayedCheck(long delay) {
        new Handler().postDelayed(new ChargingHideTask(this), delay);
    }

    /**
     * Does nothing unless auto screen light is on; otherwise scales light into the window
     * brightness, so 128 gives about 0.502.
     */
    void applyBrightness(Activity activity, int light) {

        if (!AppPreferences.FeaturePreferences.SettingsPreferences.isAutoAdjustScreenlight()) {
            return;
        }
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        float f = ((float) light) * 0.003921569f;
        layoutParams.screenBrightness = f;
        activity.getWindow().setAttributes(layoutParams);
    }

    /**
     * Splits minutes into whole hours and leftover whole minutes: 125.5 gives "(2 h 5 m left)", 60
     * gives "(1 h left)". A value under one minute, zero or negative gives the nearly-full string
     * on a new line.
     */
    private String formatRemainingTime(float minute) {
        String time = "";
        if (minute > 0) {
            int hour = hoursOf(minute);
            int min = minutesOf(minute);

            if (hour > 0) {
                time = hour + " h ";
            }
            if (min > 0) {
                time += min + " m";
            }
            if (!TextUtils.isEmpty(time)) {
                return "(" + time + " left)";
            } else {
                return "\n" + "(" + getString(R.string.main_charge_left_time_nearly_fully) + ")";
            }
        } else {
            return "\n" + "(" + getString(R.string.main_charge_left_time_nearly_fully) + ")";
        }
    }

    /**
     * Picks system UI visibility flags by API level; API 11 and below change nothing.
     */
    protected void hideSystemUi() {
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            getWindow().getDecorView().setSystemUiVisibility(8);
        } else if (Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(Build.VERSION.SDK_INT >= 19 ? 2050 : 2);
        }
    }

    /**
     * Besides the label, stores a source code in BatteryState: AC 1, USB 2, wireless 3, anything
     * else 0. The temperature extra is in tenths of a degree Celsius, so 312 shows as 31.2 ℃.
     */
    private void updateChargeSource(int source, int temp) {
        String str = "";
        switch (source) {
            case BatteryManager.BATTERY_PLUGGED_AC:
                str = getString(R.string.main_charge_plug_ac);
                BatteryState.getInstance().setChargeSpeed(1);
                break;
            case BatteryManager.BATTERY_PLUGGED_USB:
                str = getString(R.string.main_charge_plug_usb);
                BatteryState.getInstance().setChargeSpeed(2);
                break;
            case BatteryManager.BATTERY_PLUGGED_WIRELESS:
                str = getString(R.string.main_charge_plug_wireless);
                BatteryState.getInstance().setChargeSpeed(3);
                break;
            default:
                str = getString(R.string.main_charge_plug_battery);
                BatteryState.getInstance().setChargeSpeed(0);
        }

        if (chargeSourceText != null) {
            chargeSourceText.setText(str + ", " + String.valueOf(temp / 10.0f) + " ℃");
        }
    }

    /**
     * Registered in onCreate and unregistered in onDestroy while receiverRegistered is set.
     */
    private BroadcastReceiver batteryReceiver = new ChargingReceiver(this);

    /**
     * Order matters here: the percent is compared with BatteryState before setLevel overwrites it,
     * the time estimate is stored, then source and charge mode are set, and only then does the
     * status switch read the plug type.
     */
    void onBatteryChanged(Intent intent) {

        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Integer percent of the scale: level 45 with scale 50 gives 90.
        int batteryPercentage = level * 100 / scale;
        int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
        int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
        int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
        int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
        if (batteryLevelText != null) {
            batteryLevelText.setText(batteryPercentage + "%");
        }
        if (smartCharge) {
            if (threeStepsView != null) {
                threeStepsView.setProgress(batteryPercentage);
            }
        } else {
            // The progress view is redrawn only when the percent differs from the level stored by
            // the previous broadcast or by onCreate.
            if (batteryPercentage != BatteryState.getInstance().getLevel()) {
                if (chargingProgress != null) {
                    chargingProgress.setProgress(batteryPercentage);
                }
            }
        }

        BatteryState.getInstance().setLevel(batteryPercentage);
        // The remaining-minutes estimate is kept in BatteryState through setTemperature; the
        // charging text below reads it back with getTemperature.
        BatteryState.getInstance().setTemperature(estimateRemainingTime(status, batteryPercentage, level, scale, plugged));

        String healthDescription = healthDescription(health);
        updateChargeSource(plugged, temperature);
        updateChargeMode();

        String description = "";

        // Status codes other than these five leave description empty and BatteryState's status
        // unchanged.
        switch (status) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
                description = getString(R.string.main_charge_states_charging);
                BatteryState.getInstance().setStatus(1);
                if (BatteryState.getInstance().getPlugType() == 3) {   // FAST AC
                    description = getString(R.string.main_charge_states_fast_charging);
                    animationDuration = 1000;
                } else if (BatteryState.getInstance().getPlugType() == 1) {
                    description = getString(R.string.main_charge_states_charging_slow);
                    animationDuration = 3000;
                } else {
                    animationDuration = 2000;
                }
                break;
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
                description = getString(R.string.main_charge_states_discharging);
                BatteryState.getInstance().setStatus(2);
                break;
            case BatteryManager.BATTERY_STATUS_FULL:
                description = getString(R.string.main_charge_states_full);
                BatteryState.getInstance().setStatus(3);
                // A full battery also clears impressionSent through stopAnimation, so the next
                // screen-on resume logs the impression again.
                animationDuration = 10000;
                stopAnimation();
                break;
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                description = getString(R.string.main_charge_states_notcharging);
                BatteryState.getInstance().setStatus(4);
                break;
            case BatteryManager.BATTERY_STATUS_UNKNOWN:
                description = getString(R.string.main_charge_states_unknow);
                BatteryState.getInstance().setStatus(4);
                break;
        }
        // Only a charging battery shows the time estimate; every other status shows the health
        // text.
        if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
            if (chargeSpeedText != null) {
                chargeSpeedText.setText(description + " " + formatRemainingTime(BatteryState.getInstance().getTemperature()));
            }
        } else {
            if (chargeSpeedText != null) {
                chargeSpeedText.setText(description + " " + healthDescription);
            }
        }

    }

    /**
     * lastSampleTime is the elapsedRealtime of the last level rise; sampleCount and totalElapsedMs
     * add up the gaps between rises, so their ratio is the mean time per step.
     */
    private long lastSampleTime = -1;
    private int sampleCount = 0;
    private long totalElapsedMs = 0;

    /**
     * Called with level as the percent and batteryLevel as the raw level. Each rise while charging
     * adds the time since the previous rise. From the second timed rise on, the result is (scale -
     * batteryLevel) times the mean step in minutes, e.g. scale 100, raw 60 and a 120000 ms mean
     * give 40 * 120000 / 60000 = 80. The division is integer, so 125000 ms gives 83, not 83.3.
     * Before that, and whenever the result is 0, it falls back to computeMinutesToFull.
     */
    private float estimateRemainingTime(int status, int level, int batteryLevel, int scale, int isPlugged) {

        if (lastLevel == -1) {
            if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
                lastLevel = level;
                lastSampleTime = SystemClock.elapsedRealtime();
            }
        }

        float remainingTime = 0;
        if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
            if (lastLevel < level) {
                if (hasSpeedSample) {
                    sampleCount++;
                    totalElapsedMs += (SystemClock.elapsedRealtime() - lastSampleTime);
                    remainingTime = ((scale - batteryLevel) * (totalElapsedMs / sampleCount)) / DateUtils.MINUTE_IN_MILLIS;

                    if (sampleCount <= 1) {
                        remainingTime = computeMinutesToFull(AppHolder.getContext(), batteryLevel, scale, isPlugged);
                    }
                } else {
                    remainingTime = computeMinutesToFull(AppHolder.getContext(), batteryLevel, scale, isPlugged);
                    hasSpeedSample = true;
                }

                lastLevel = level;
                lastSampleTime = SystemClock.elapsedRealtime();
            } else {
                remainingTime = 0;
                lastLevel = level;
            }
        }
        if (remainingTime == 0) {
            remainingTime = computeMinutesToFull(AppHolder.getContext(), batteryLevel, scale, isPlugged);
        }
        return remainingTime;
    }

    /**
     * speed is 1000 for wireless or unplugged. AC uses 1800 when fast charging and BatteryState's
     * AC current otherwise. USB uses BatteryState's USB current.
     */
    public float computeMinutesToFull(Context context, int level, int scale, int isPlugged) {
        int speed = 1000;
        if (isPlugged == BatteryManager.BATTERY_PLUGGED_AC) {
            if (BatteryUtils.isFastCharging()) {
                speed = 1800;
            } else {
                speed = BatteryState.getInstance().getAcCurrentMa();
            }
        } else if (isPlugged == BatteryManager.BATTERY_PLUGGED_USB) {
            speed = BatteryState.getInstance().getUsbCurrentMa();
        }

        if (batteryCapacity <= 0) {
            batteryCapacity = BatteryUtils.readDesignCapacity(context);
        }
        // batteryCapacity / speed is integer division: 3000 and 1000 give 3, times 60 is 180, and
        // at level 40 of scale 100 the result is 180 * 60 / 100 = 108 minutes. With speed 1800,
        // 3000 / 1800 truncates to 1, giving 36 minutes at the same level.
        return batteryCapacity / speed * 60.0f * (scale - level) / scale;
    }

    /**
     * Health codes not listed give "()" with an empty label.
     */
    private String healthDescription(int health) {
        String healthDescription = "";
        switch (health) {
            case BatteryManager.BATTERY_HEALTH_COLD:
                healthDescription = getString(R.string.main_charge_health_cold);
                break;
            case BatteryManager.BATTERY_HEALTH_DEAD:
                healthDescription = getString(R.string.main_charge_health_dead);
                break;
            case BatteryManager.BATTERY_HEALTH_GOOD:
                healthDescription = getString(R.string.main_charge_health_good);
                break;
            case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                healthDescription = getString(R.string.main_charge_health_over_heat);
                break;
            case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                healthDescription = getString(R.string.main_charge_health_over_voltage);
                break;
        }
        return "(" + healthDescription + ")";
    }

    /**
     * Whole hours, truncated: 125.5 gives 2.
     */
    public static int hoursOf(float minute) {
        return (int) (minute / 60);
    }

    /**
     * Minutes past the whole hour, truncated: 125.5 gives 5.
     */
    public static int minutesOf(float minute) {
        return (int) (minute % 60);
    }

}
