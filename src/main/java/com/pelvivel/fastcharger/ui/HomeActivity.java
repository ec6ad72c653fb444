/*
 * Main screen showing battery percentage in a circular wave, a three-step charging progress bar
 * and a one-line status message. onCreate binds the views, builds the wave controller and
 * registers the battery receiver. It reads the receiver's sticky result to pick charging or
 * discharging colors, then starts the monitoring service and a shortcut task. HomeBatteryReceiver
 * then drives the screen: it writes fields and views directly and calls updateStatusText, which
 * picks one message by priority and may estimate the remaining charge time from how long each
 * level step took.
 */
package com.pelvivel.fastcharger.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gelitenight.waveview.library.WaveView;
import com.nuo.baselib.component.TaskExecutor;
import com.pelvivel.fastcharger.base.commons.BaseActivity;
import com.pelvivel.fastcharger.battery.BatteryState;
import com.pelvivel.fastcharger.features.batteryusage.BatteryUsageActivity;
import com.pelvivel.fastcharger.features.history.ChargingHistoryActivity;
import com.pelvivel.fastcharger.monitor.ChargeService;
import com.pelvivel.fastcharger.system.BatteryUtils;
import com.pelvivel.fastcharger.ui.views.WaveController;
import com.pelvivel.fastcharger.ui.views.threesteps.ChargingThreeStepsView;
import com.pelvivel.quickcharger.R;

public class HomeActivity extends BaseActivity{
    private static final int DEFAULT_FLAG = 1;
    private WaveView waveView;
    private RelativeLayout chargingInfoItem;
    private RelativeLayout advanceSaverItem;
    private RelativeLayout chargingHistoryItem;
    ChargingThreeStepsView chargingProgress;
    TextView batteryPercentText;
    private TextView pluginStatusText;
    private ImageView settingButton;
    WaveController waveController;

    private Handler mHandler = new Handler();
    private int waveBorderWidth = 3;
    /**
     * Battery level as a 0–1 fraction, written by the receiver and passed to the wave controller.
     */
    float batteryFraction = 0;
    private BroadcastReceiver batteryReceiver = new HomeBatteryReceiver(this);
    /**
     * Rate-tracking state for formatRemainingTime. lastPercent stays -1 until the first charging
     * call, lastTimeMillis is the elapsed-realtime of the last rise, and lastEstimate holds the
     * last positive estimate in minutes.
     */
    private int lastPercent = -1;
    private long lastTimeMillis = -1;
    private float lastEstimate = -1;
    /**
     * sampleCount and elapsedTotal add up the counted level rises and their intervals;
     * rateInitialized marks that the first rise was seen, and the interval leading up to it is not
     * counted.
     */
    private int sampleCount = 0;
    private long elapsedTotal = 0;
    private boolean rateInitialized;
    
    /**
     * Shows the progress bar and switches the wave to the charging colors; it is called at
     * start-up when plugged in and on power connect.
     */
    final void showChargingState() {
        if (chargingProgress != null) {
            chargingProgress.setVisibility(View.VISIBLE);
        }
        if (waveView != null) {
            waveView.setWaveColor(getResources().getColor(R.color.wave_front),
                    getResources().getColor(R.color.wave_back));
        }
    }
    
    /**
     * Hides the progress bar and switches the wave to the discharge colors; it is called at
     * start-up when unplugged and on power disconnect.
     */
    final void showDischargingState() {
        if (chargingProgress != null) {
            chargingProgress.setVisibility(View.GONE);
        }
        if (waveView != null) {
            waveView.setWaveColor(getResources().getColor(R.color.wave_discharge_front),
                    getResources().getColor(R.color.wave_discharge_back));
        }
    }
    
    private void registerBatteryReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        // registerReceiver returns the current sticky battery-changed intent, so the initial plug
        // state is known without waiting for a broadcast.
        Intent it = registerReceiver(batteryReceiver, filter);
        
        int level = it.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = it.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        int percentage = level * 100 / scale;
        BatteryState.getInstance().setLevel(percentage);
        
        int voltage = it.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0); 
        int temperature = it.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0); 
        String technology = it.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
        int health = it.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
        int chargePlug = it.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        int status = it.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
        // Any nonzero plug type counts as charging.
        boolean isPlugged = (chargePlug != 0);
        if (isPlugged) {
            showChargingState();
        } else {
            showDischargingState();
        }
    }
    
    private void bindViews() {
        settingButton = (ImageView) findViewById(R.id.setting);
        batteryPercentText = (TextView) findViewById(R.id.battery_percent);
        pluginStatusText = (TextView) findViewById(R.id.plugin_status);
        chargingInfoItem = (RelativeLayout) findViewById(R.id.item_charging_info);
        advanceSaverItem = (RelativeLayout) findViewById(R.id.item_advance_saver);
        chargingHistoryItem = (RelativeLayout) findViewById(R.id.item_charging_history);
        chargingProgress = (ChargingThreeStepsView) findViewById(R.id.charging_progress);

        HomeClickListener clickListener = new HomeClickListener();
        chargingInfoItem.setOnClickListener(clickListener);
        advanceSaverItem.setOnClickListener(clickListener);
        chargingHistoryItem.setOnClickListener(clickListener);
        settingButton.setOnClickListener(clickListener);

        waveView = (WaveView) findViewById(R.id.wave);
        // The wave starts with the charging colors, and registerBatteryReceiver swaps in the
        // discharge colors when the device is unplugged.
        waveView.setBorder(waveBorderWidth, getResources().getColor(R.color.wave_border));
        waveView.setWaveColor(getResources().getColor(R.color.wave_front),
                getResources().getColor(R.color.wave_back));
        waveView.setShapeType(WaveView.ShapeType.CIRCLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        bindViews();
        // The controller exists before the receiver is registered, because a host may hand the
        // sticky battery broadcast to the receiver within registerReceiver itself.
        waveController = new WaveController(waveView);
        // Runs after bindViews because the receiver writes to the bound views directly.
        registerBatteryReceiver();
        
        // start background service to monitor charge state/charges
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O this must be started with startForegroundService, which requires the
            // service to promote itself to the foreground shortly after it starts.
            startForegroundService(new Intent(this, ChargeService.class));
        } else {
            startService(new Intent(this, ChargeService.class));
        }
        
        waveController.start();

        // The first-use check and shortcut creation are handed to TaskExecutor as a separate task.
        TaskExecutor.execute(new ShortcutPromptTask(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered only here, so it keeps updating the views while the screen
        // is paused.
        unregisterReceiver(batteryReceiver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The wave is stopped while the screen is hidden and restarted in onResume; at launch,
        // start runs in both onCreate and onResume.
        waveController.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        waveController.start();
    }

    /**
     * Picks one status message by priority: a known bad health first, then a temperature above
     * 450, then a raw level of exactly 100, then a live current of 1 to 99, then the remaining
     * time when plugged in. If none applies, the status line is hidden. Example: good health,
     * temperature 320, level 80, current 1500 and plugged in shows the time estimate.
     */
    final void updateStatusText(int health, int temperature, int level, int status, int percentage, int scale, int chargePlug) {
        String healthDesc = null;
        switch (health) {
            case BatteryManager.BATTERY_HEALTH_COLD:
                healthDesc = getString(R.string.main_charge_health_cold);
                break;
            case BatteryManager.BATTERY_HEALTH_DEAD:
                healthDesc = getString(R.string.main_charge_health_dead);
                break;
            case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                healthDesc = getString(R.string.main_charge_health_over_heat);
                break;
            case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                healthDesc = getString(R.string.main_charge_health_over_voltage);
                break;
            // Unknown, unspecified failure and any other code, good health included, leave
            // healthDesc null, so no health message is shown.
            case BatteryManager.BATTERY_HEALTH_UNKNOWN:
                break;
            case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
            default:
                break;
        }

        HomeStatusInfo statusInfo = null;
        if (!TextUtils.isEmpty(healthDesc)) {
            statusInfo = new HomeStatusInfo();
            statusInfo.type = 10;
            statusInfo.message = healthDesc;
            statusInfo.colorRes = R.color.warning_red;
        }
        // Temperature is in tenths of a degree Celsius, so 450 means 45.0 °C.
        if (statusInfo == null && temperature > 450) {
            statusInfo = new HomeStatusInfo();
            statusInfo.type = 9;
            statusInfo.message = getString(R.string.main_charge_health_over_heat);
            statusInfo.colorRes = R.color.warning_red;
        }
        if (statusInfo == null && level == 100) {
            statusInfo = new HomeStatusInfo();
            statusInfo.type = 8;
            statusInfo.message = getString(R.string.main_charge_states_full);
            statusInfo.colorRes = R.color.safe_green;
        }
        if (statusInfo == null) {
            // The current is read live from BatteryUtils rather than from the broadcast; only a
            // value from 1 to 99 counts as slow charging, so zero or negative readings fall
            // through.
            int cc_Current = BatteryUtils.getCurrent();
            if (cc_Current > 0 && cc_Current < 100) {
                statusInfo = new HomeStatusInfo();
                statusInfo.type = 7;
                statusInfo.message = getString(R.string.main_charge_states_charging_slow) + ": " + cc_Current + " mA";
                statusInfo.colorRes = R.color.warning_red;
            }
        }
        // formatRemainingTime also updates the rate-tracking fields, so they change only when this
        // branch is reached.
        if (statusInfo == null && chargePlug > 0) {
            statusInfo = new HomeStatusInfo();
            statusInfo.type = 1;
            statusInfo.message = getString(R.string.main_charge_charging_left_time) + ": "
                    + formatRemainingTime(status, percentage, level, scale, chargePlug);
            statusInfo.colorRes = R.color.light_white;
        }
        if (statusInfo != null) {
            pluginStatusText.setVisibility(View.VISIBLE);
            pluginStatusText.setText(statusInfo.message);
            pluginStatusText.setTextColor(getApplicationContext().getResources().getColor(statusInfo.colorRes));
        } else {
            pluginStatusText.setVisibility(View.GONE);
        }
    }
    
    /**
     * Estimates the minutes until full from observed level rises. The first charging call records
     * a baseline percent, time and BatteryUtils estimate. The first rise only starts the timing.
     * Each later rise adds its interval, and the average per step times the steps left (scale
     * minus level) gives the estimate. With no rise, the last estimate is reused. Zero falls back
     * to BatteryUtils, a negative value reports unknown, and a non-charging status shows the
     * calculating text.
     */
    private String formatRemainingTime(int status, int percentage, int level, int scale, int chargePlug) {
        if (lastPercent == -1 && status == BatteryManager.BATTERY_STATUS_CHARGING) {
            lastPercent = percentage;
            lastTimeMillis = SystemClock.elapsedRealtime();
            lastEstimate = BatteryUtils.estimateChargeMinutes(this, level, scale, chargePlug);
        }
        float estimatedMinutes = 0;
        switch (status) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
                if (lastPercent < percentage) {
                    if (rateInitialized) {
                        sampleCount++;
                        elapsedTotal += SystemClock.elapsedRealtime() - lastTimeMillis;
                        // average time per level step so far, times the steps still to go
                        long currentAverage = elapsedTotal / sampleCount;
                        long remainingMillis = (scale - level) * currentAverage;
                        // A single counted interval is not trusted yet, so BatteryUtils supplies
                        // the figure until a second one exists.
                        if (sampleCount > 1) {
                            estimatedMinutes = remainingMillis / 60000;
                        } else {
                            estimatedMinutes = BatteryUtils.estimateChargeMinutes(this, level, scale, chargePlug);
                        }
                    } else {
                        estimatedMinutes = BatteryUtils.estimateChargeMinutes(this, level, scale, chargePlug);
                        rateInitialized = true;
                    }
                    lastPercent = percentage;
                    lastTimeMillis = SystemClock.elapsedRealtime();
                } else {
                    // No rise since the last call: the percent is still recorded, even if it
                    // dropped, and the previous estimate is repeated.
                    lastPercent = percentage;
                    estimatedMinutes = lastEstimate;
                }
                break;
            default:
                break;
        }
        // Zero, which includes every non-charging status, falls back to BatteryUtils; a negative
        // value such as the initial lastEstimate of -1 does not.
        if (estimatedMinutes == 0) {
            estimatedMinutes = BatteryUtils.estimateChargeMinutes(this, level, scale, chargePlug);
        }
        String timeDesc = "";
        if (estimatedMinutes > 0) {
            lastEstimate = estimatedMinutes;
            int hours = minutesToHours(estimatedMinutes);
            int remainder = remainderMinutes(estimatedMinutes);
            // Example: 135 minutes gives "2 h 15 m", and 120 gives "2 h "; under one minute leaves
            // both parts empty and shows the nearly-full text.
            if (hours > 0) {
                timeDesc += hours + " h ";
            }
            if (remainder > 0) {
                timeDesc += remainder + " m";
            }

            if (TextUtils.isEmpty(timeDesc)) {
                timeDesc = getResources().getString(R.string.main_charge_left_time_nearly_fully);
            } else if (status != BatteryManager.BATTERY_STATUS_CHARGING) {
                timeDesc = getString(R.string.main_charging_calc);
            }
        } else {
            timeDesc = getString(R.string.main_charge_states_unknow);
        }
        return timeDesc;
    }

    /**
     * Whole hours, truncated: 135.5 minutes gives 2.
     */
    public static int minutesToHours(float minutes) {
        return (int) (minutes / 60f);
    }
    
    /**
     * Whole minutes left over after the hours: 135.5 gives 15.
     */
    public static int remainderMinutes(float minutes) {
        return (int) (minutes % 60f);
    }
    
    /**
     * Opens the screen that matches the clicked view's id; any other id is ignored.
     */
    private class HomeClickListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            int id = view.getId();
            Intent intent;
            switch (id){
                case R.id.item_charging_info:
                    intent = new Intent(HomeActivity.this, BatteryInfoActivity.class);
                    startActivity(intent);
                    break;
                case R.id.item_advance_saver:
                    intent = new Intent(HomeActivity.this, BatteryUsageActivity.class);
                    startActivity(intent);
                    break;
                case R.id.item_charging_history:
                    intent = new Intent(HomeActivity.this, ChargingHistoryActivity.class);
                    startActivity(intent);
                    break;
                case R.id.setting:
                    intent = new Intent(HomeActivity.this, SettingsActivity.class);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Holds the chosen message and its color resource; type records which priority rule produced
     * it.
     */
    private class HomeStatusInfo {
        int type;
        String message;
        int colorRes;
    }
}
