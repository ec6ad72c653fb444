/*
 * Shows a charging-status screen made of battery info item views, a status line, a remaining-time
 * estimate and a stored charge count. onCreate builds and lays out the items, schedules
 * BatteryInfoRefreshTask on mHandler after two seconds, and registers a BatteryInfoReceiver for
 * battery-changed and power connect and disconnect broadcasts. onDestroy cancels the task and
 * unregisters the receiver. The package-private update methods turn BatteryManager codes into
 * display strings and write codes into the shared BatteryState singleton, and they depend on each
 * other through it. updatePlugType sets the charge speed, selectChargeMode turns that speed into a
 * plug type, and updateChargeState reads the plug type to choose its wording. updateLeftTime
 * estimates minutes to full from the measured time per level step, falling back on
 * estimateMinutes.
 */
package com.pelvivel.fastcharger.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvivel.fastcharger.battery.BatteryState;
import com.pelvivel.fastcharger.preference.AppPreferences;
import com.pelvivel.fastcharger.system.BatteryUtils;
import com.pelvivel.quickcharger.R;

public class BatteryInfoActivity extends Activity {

    /**
     * Number of timed level steps that is still too few to trust; the measured average is used
     * only once sampleCount exceeds it.
     */
    private static final int SINGLE_SAMPLE = 1;
    com.pelvivel.fastcharger.battery.InfoItemView plugItem;
    com.pelvivel.fastcharger.battery.InfoItemView levelItem;
    com.pelvivel.fastcharger.battery.InfoItemView temperatureItem;
    com.pelvivel.fastcharger.battery.InfoItemView technologyItem;
    com.pelvivel.fastcharger.battery.InfoItemView capacityItem;
    com.pelvivel.fastcharger.battery.InfoItemView voltageItem;
    com.pelvivel.fastcharger.battery.InfoItemView ampereItem;
    com.pelvivel.fastcharger.battery.InfoItemView healthItem;
    com.pelvivel.fastcharger.battery.InfoItemView modelItem;

    private Handler mHandler = new Handler();
    /**
     * Becomes true at the first observed level rise, and only rises after that are timed.
     */
    boolean started;
    /**
     * Battery level at the last updateLeftTime call made while charging; stays -1 until the first
     * charging sample.
     */
    int lastLevel = -1;
    /**
     * Counts timed level rises, while totalElapsed sums their durations in elapsedRealtime
     * milliseconds, so totalElapsed / sampleCount is the mean time per level step.
     */
    int sampleCount = 0;
    long totalElapsed = 0;
    /**
     * elapsedRealtime at the last level rise, or at the first charging sample; -1 before either.
     */
    private long startTime = -1;
    private LinearLayout itemContainer;
    private TextView leftTimeText;
    private TextView statusText;
    private TextView chargeCountText;
    private RelativeLayout titleLayout;

    /**
     * Static, so the design capacity read through BatteryUtils stays cached across instances of
     * this activity once it is positive.
     */
    private static int batteryCapacity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        leftTimeText = (TextView) findViewById(R.id.left_time);
        statusText = (TextView) findViewById(R.id.charge_status);
        chargeCountText = (TextView) findViewById(R.id.charge_count);
        titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
        titleLayout.setOnClickListener(new BatteryInfoCloseListener(this));
        itemContainer = (LinearLayout) findViewById(R.id.charge_info_item_container);

        IntentFilter batteryFilter = new IntentFilter();
        batteryFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        batteryFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        batteryFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);

        // Items must exist before populateItems adds them and before the receiver is registered,
        // because ACTION_BATTERY_CHANGED is sticky and registering delivers the current battery
        // intent to the receiver.
        createItems();
        populateItems();
        startPolling();

        registerReceiver(chargeReceiver, batteryFilter);
    }

    /**
     * Field initializers run during construction, so the receiver and the task exist before
     * onCreate even though they are declared below it; each is handed this activity.
     */
    private BroadcastReceiver chargeReceiver = new BatteryInfoReceiver(this);

    private Runnable refreshTask = new BatteryInfoRefreshTask(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending callbacks keeps the refresh task off a destroyed activity, and
        // unregistering pairs with the registerReceiver call in onCreate.
        mHandler.removeCallbacks(refreshTask);
        unregisterReceiver(chargeReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Maps an EXTRA_PLUGGED value to a label and a BatteryState charge speed. A value of 0, or any
     * unlisted value, gives the battery label and speed 0. AC gives speed 1, USB gives 2 and
     * wireless gives 3. The raw value and the label both go to plugItem.
     */
    final void updatePlugType(int plug) {
        String plugType;
        switch (plug) {
            case 0:
                plugType = getString(R.string.main_charge_plug_battery);
                BatteryState.getInstance().setChargeSpeed(0);
                break;
            case BatteryManager.BATTERY_PLUGGED_AC:
                plugType = getString(R.string.main_charge_plug_ac);
                BatteryState.getInstance().setChargeSpeed(1);
                break;
            case BatteryManager.BATTERY_PLUGGED_USB:
                plugType = getString(R.string.main_charge_plug_usb);
                BatteryState.getInstance().setChargeSpeed(2);
                break;
            case BatteryManager.BATTERY_PLUGGED_WIRELESS:
                plugType = getString(R.string.main_charge_plug_wireless);
                BatteryState.getInstance().setChargeSpeed(3);
                break;
            default:
                plugType = getString(R.string.main_charge_plug_battery);
                BatteryState.getInstance().setChargeSpeed(0);
        }
        this.plugItem.onValueChanged(plug, plugType);
    }

    final void startPolling() {
        // Posts the refresh task once after 2000 ms; any repetition is up to the task itself.
        mHandler.postDelayed(refreshTask, 2000L);
        voltageItem.onComplete();
        ampereItem.onComplete();
        temperatureItem.onComplete();
        // Reads the field into a local and null-checks it before writing the stored charging
        // count.
        TextView chargeCountText = this.chargeCountText;
        if (chargeCountText != null) {
            chargeCountText.setText(String.valueOf(AppPreferences.FeaturePreferences.ChargingCountPreferences.getChargingCount()));
        }
    }

    private void populateItems() {
        this.itemContainer.addView(this.plugItem);
        this.itemContainer.addView(this.temperatureItem);
        this.itemContainer.addView(this.healthItem);
        this.itemContainer.addView(this.ampereItem);
        this.itemContainer.addView(this.voltageItem);
        this.itemContainer.addView(this.capacityItem);
        this.itemContainer.addView(this.technologyItem);
        this.itemContainer.addView(this.modelItem);
        // Derives the plug type from whatever charge speed BatteryState holds at this point. The
        // remaining-time text shows the calculating string until the first estimate replaces it.
        selectChargeMode();
        this.leftTimeText.setText(R.string.main_charging_calc);
        this.chargeCountText.setText(String.valueOf(AppPreferences.FeaturePreferences.ChargingCountPreferences.getChargingCount()));
    }

    private void createItems() {
        this.levelItem = new com.pelvivel.fastcharger.battery.LevelInfoItem(this);
        this.temperatureItem = new com.pelvivel.fastcharger.battery.TemperatureInfoItem(this);
        this.technologyItem = new com.pelvivel.fastcharger.battery.TechnologyInfoItem(this);
        this.capacityItem = new com.pelvivel.fastcharger.battery.CapacityInfoItem(this);
        this.voltageItem = new com.pelvivel.fastcharger.battery.VoltageInfoItem(this);
        this.ampereItem = new com.pelvivel.fastcharger.battery.AmpereInfoItem(this);
        this.healthItem = new com.pelvivel.fastcharger.battery.HealthInfoItem(this);
        this.modelItem = new com.pelvivel.fastcharger.battery.ModelInfoItem(this);
        this.plugItem = new com.pelvivel.fastcharger.battery.PluggedInfoItem(this);
    }

    /**
     * Example: after updatePlugType sees USB the speed is 2, so the plug type becomes 1. With AC
     * (speed 1) the plug type is 3 when BatteryUtils reports charging source type 3, and 2
     * otherwise. Every other speed gives 2.
     */
    final void selectChargeMode() {
        if (BatteryState.getInstance().getChargeSpeed() == 2) {

            BatteryState.getInstance().setPlugType(1);
        } else if (BatteryState.getInstance().getChargeSpeed() == 1) {

            if (BatteryUtils.getChargingSourceType() == 3) {

                BatteryState.getInstance().setPlugType(3);
            } else {

                BatteryState.getInstance().setPlugType(2);
            }
        } else {
            BatteryState.getInstance().setPlugType(2);
        }
    }

    /**
     * Unknown and not-charging both store status 4, charging stores 1, discharging 2 and full 3.
     * Any other status leaves state empty, changes nothing in BatteryState and leaves the text as
     * it is.
     */
    void updateChargeState(int status) {
        String state = "";
        switch (status) {
            case BatteryManager.BATTERY_STATUS_UNKNOWN:
                state = getString(R.string.main_charge_states_unknow);
                BatteryState.getInstance().setStatus(4);
                break;
            case BatteryManager.BATTERY_STATUS_CHARGING:
                state = getString(R.string.main_charge_states_charging);
                BatteryState.getInstance().setStatus(1);
                break;
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
                state = getString(R.string.main_charge_states_discharging);
                BatteryState.getInstance().setStatus(2);
                break;
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                state = getString(R.string.main_charge_states_notcharging);
                BatteryState.getInstance().setStatus(4);
                break;
            case BatteryManager.BATTERY_STATUS_FULL:
                state = getString(R.string.main_charge_states_full);
                BatteryState.getInstance().setStatus(3);
                break;
        }
        // The text is rewritten only when the new label differs from what is shown. While
        // charging, plug type 3 shows the fast-charging string and plug type 1 the slow-charging
        // string instead of the plain label. Traced through updatePlugType and selectChargeMode, a
        // USB charge therefore reads as slow charging.
        if (!TextUtils.isEmpty(state) && !state.equals(this.statusText.getText())) {

            if (BatteryState.getInstance().getStatus() == 1) {
                if (BatteryState.getInstance().getPlugType() == 3) {
                    this.statusText.setText(R.string.main_charge_states_fast_charging);
                } else if (BatteryState.getInstance().getPlugType() == 1) {
                    this.statusText.setText(R.string.main_charge_states_charging_slow);
                } else {
                    this.statusText.setText(state);
                }
            } else {
                this.statusText.setText(state);
            }
        }
    }

    /**
     * Unlisted health codes, such as unknown or unspecified failure, produce an empty label, but
     * the code is still passed to healthItem.
     */
    void updateHealth(int health) {
        String healthText;
        switch (health) {
            case BatteryManager.BATTERY_HEALTH_COLD:
                healthText = getString(R.string.main_charge_health_cold);
                break;
            case BatteryManager.BATTERY_HEALTH_DEAD:
                healthText = getString(R.string.main_charge_health_dead);
                break;
            case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                healthText = getString(R.string.main_charge_health_over_heat);
                break;
            case BatteryManager.BATTERY_HEALTH_GOOD:
                healthText = getString(R.string.main_charge_health_good);
                break;
            case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                healthText = getString(R.string.main_charge_health_over_voltage);
                break;
            default:
                healthText = "";
        }

        this.healthItem.onValueChanged(health, healthText);
    }

    /**
     * @param plugtype @see {@link android.os.BatteryManager#EXTRA_PLUGGED}
     * @see #estimateMinutes(Context, int, int, int)
     */
    final void updateLeftTime(int status, int level, int prevLevel, int scale, int plugtype) {
        float leftTime;
        // The first call that sees charging only records the level and start time. Because
        // lastLevel then equals level, the branch below yields 0 and the static estimate is used.
        if (lastLevel == -1) {
            if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
                lastLevel = level;
                startTime = SystemClock.elapsedRealtime();
            }
        }

        if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
            // Timing works per level rise. The first rise only sets started and restarts the
            // clock, so the partial step before it is not timed. The second rise adds one sample
            // but, with sampleCount not above SINGLE_SAMPLE, still uses estimateMinutes. From the
            // third rise on, the measured average is used.
            if (lastLevel < level) {
                if (started) {

                    // average time per level step, measured while charging
                    sampleCount++;
                    totalElapsed += SystemClock.elapsedRealtime() - startTime;
                    // Remaining steps times the mean step duration, in milliseconds. Example:
                    // scale 100, prevLevel 90 and two samples totalling 240000 ms give 10 × 120000
                    // = 1200000 ms. The long division by 60000 below then gives 20 minutes,
                    // dropping any fraction.
                    long totalTime = (scale - prevLevel) * (totalElapsed / sampleCount);
                    if (sampleCount > SINGLE_SAMPLE) {

                        leftTime = totalTime / 60000;
                    } else {
                        leftTime = estimateMinutes(this, prevLevel, scale, plugtype);
                    }
                } else {
                    leftTime = estimateMinutes(this, prevLevel, scale, plugtype);
                    started = true;
                }
                lastLevel = level;
                startTime = SystemClock.elapsedRealtime();

            } else {
                // With no rise since the last call, the level is still tracked and the estimate
                // below is used.
                lastLevel = level;
                leftTime = 0;
            }
        } else {
            leftTime = 0;
        }
        // Any zero result, including every non-charging call, is replaced by the capacity-based
        // estimate.
        if (leftTime == 0) {
            leftTime = estimateMinutes(this, prevLevel, scale, plugtype);
        }

        // Under one minute left gives an empty time string and the nearly-fully-charged text. When
        // the status is not charging the text is "-" even though an estimate exists.
        if (leftTime > 0) {
            int hours = toHours(leftTime);
            int minutes = toRemainderMinutes(leftTime);
            String timeString = "";
            if (hours > 0) {
                timeString += hours + " h ";
            }
            if (minutes > 0) {
                timeString += minutes + " m";
            }
            if (!TextUtils.isEmpty(timeString)) {
                if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
                    this.leftTimeText.setText(timeString);
                } else {
                    this.leftTimeText.setText("-");
                }
            } else {
                this.leftTimeText.setText(R.string.main_charge_left_time_nearly_fully);
            }
        } else {
            this.leftTimeText.setText("-");
        }
    }

    /**
     * 主要时间估算
     */
    public float estimateMinutes(Context context, int level, int scale, int plugtype) {
        float leftTime;
        final float SECOND_PER_MINUTE = 60f;
        int current = 1000;
        // current stays 1000 for plugtype 0 or any unlisted value. AC uses 1800 when BatteryUtils
        // reports fast charging and otherwise the AC current held in BatteryState. USB uses the
        // USB current, and wireless uses 1000.
        switch (plugtype) {
            case BatteryManager.BATTERY_PLUGGED_AC:
                current = BatteryUtils.isFastCharging() ? 1800
                        : BatteryState.getInstance().getAcCurrentMa();
                break;
            case BatteryManager.BATTERY_PLUGGED_USB:
                current = BatteryState.getInstance().getUsbCurrentMa();
                break;
            case BatteryManager.BATTERY_PLUGGED_WIRELESS:
                current = 1000;
                break;
        }
        // The capacity is read only while the cached value is not positive, so a zero or negative
        // read is retried on the next call.
        if (batteryCapacity <= 0) {
            batteryCapacity = BatteryUtils.readDesignCapacity(context);
        }
        // Capacity divided by current, times 60, scaled by the fraction of the scale still
        // missing. Example: capacity 3000, current 1000, level 50 and scale 100 give 3 × 60 × 50 /
        // 100 = 90 minutes, shown as "1 h 30 m".
        leftTime = ((float) batteryCapacity / current) * SECOND_PER_MINUTE * (scale - level) / scale;
        return leftTime;
    }

    public static int toHours(float minutes) {
        // Whole hours, truncated: 135.7 minutes gives 2.
        return (int) (minutes / 60);
    }

    public static int toRemainderMinutes(float minutes) {
        // Float remainder, then truncated: 135.7 minutes gives 15.
        return (int) (minutes % 60);
    }
}
