/*
 * Named accessors over MultiProcessConfig keys, grouped into the charging count, settings flags
 * and lottery counters. Each getter passes its own default, which callers see until a value is
 * stored, and each setter writes straight through. Increments and the spend and add steps read the
 * current value and write the new one in two separate calls. The outer class and
 * FeaturePreferences only group the nested classes.
 */
package com.pelvivel.fastcharger.preference;

public class AppPreferences {

    public static class FeaturePreferences {

        public static class ChargingCountPreferences {
            public static final String KEY_CHARGING_COUNT = "charging_count";

            /**
             * With nothing stored, getChargingCount returns 1, so the first increment stores 2.
             */
            public static void incrementChargingCount() {
                MultiProcessConfig.getInstance().setInt(KEY_CHARGING_COUNT, getChargingCount() + 1);
            }

            public static int getChargingCount() {
                return MultiProcessConfig.getInstance().getInt(KEY_CHARGING_COUNT, 1);
            }
        }

        public static class SettingsPreferences {
            public static final String KEY_ENABLE_SCREEN_SAVER = "enable_screen_saver";
            public static final String KEY_SCREEN_SAVER_STYLE_LIGHT_BACKGROUND = "screen_saver_style_light_background";
            public static final String KEY_AUTO_BOOST_CHARGING = "auto_boost_charging";
            public static final String KEY_AUTO_ADJUST_SCREENLIGHT = "auto_adjust_screenlight";
            public static final String KEY_AI_CHARGE_TYPE = "ai_charge_type";
            public static final String KEY_IS_FIRST_USE = "is_first_use";
            /**
             * Holds the millisecond time written by recordInstallTime.
             */
            public static final String KEY_INSTALL_TIME = "install_time";

            public static void setAiChargeType(boolean enabled) {
                MultiProcessConfig.getInstance().setBoolean(KEY_AI_CHARGE_TYPE, enabled);
            }

            public static void setAutoBoostCharging(boolean enabled) {
                MultiProcessConfig.getInstance().setBoolean(KEY_AUTO_BOOST_CHARGING, enabled);
            }

            public static void setAutoAdjustScreenlight(boolean enabled) {
                MultiProcessConfig.getInstance().setBoolean(KEY_AUTO_ADJUST_SCREENLIGHT, enabled);
            }

            public static void setScreenSaverLightBackground(boolean enabled) {
                MultiProcessConfig.getInstance().setBoolean(KEY_SCREEN_SAVER_STYLE_LIGHT_BACKGROUND, enabled);
            }

            public static void setEnableScreenSaver(boolean enabled) {
                MultiProcessConfig.getInstance().setBoolean(KEY_ENABLE_SCREEN_SAVER, enabled);
            }

            /**
             * On by default, so ChargeReceiver opens the charging screen until this is set to
             * false.
             */
            public static boolean isEnableScreenSaver() {
                return MultiProcessConfig.getInstance().getBoolean(KEY_ENABLE_SCREEN_SAVER, true);
            }

            public static boolean isScreenSaverLightBackground() {
                return MultiProcessConfig.getInstance().getBoolean(KEY_SCREEN_SAVER_STYLE_LIGHT_BACKGROUND, true);
            }

            /**
             * True until markNotFirstUse stores false; no method in this class sets it back to
             * true.
             */
            public static boolean isFirstUse() {
                return MultiProcessConfig.getInstance().getBoolean(KEY_IS_FIRST_USE, true);
            }

            public static void markNotFirstUse() {
                MultiProcessConfig.getInstance().setBoolean(KEY_IS_FIRST_USE, false);
            }

            public static void recordInstallTime() {
                MultiProcessConfig.getInstance().setLong(KEY_INSTALL_TIME, System.currentTimeMillis());
            }

            public static boolean isAiChargeType() {
                return MultiProcessConfig.getInstance().getBoolean(KEY_AI_CHARGE_TYPE, true);
            }

            /**
             * Auto boost is the only settings flag here that defaults to off.
             */
            public static boolean isAutoBoostCharging() {
                return MultiProcessConfig.getInstance().getBoolean(KEY_AUTO_BOOST_CHARGING, false);
            }

            public static boolean isAutoAdjustScreenlight() {
                return MultiProcessConfig.getInstance().getBoolean(KEY_AUTO_ADJUST_SCREENLIGHT, true);
            }

            /**
             * -1 means recordInstallTime has not run yet.
             */
            public static long getInstallTime() {
                return MultiProcessConfig.getInstance().getLong(KEY_INSTALL_TIME, -1L);
            }
        }

        public static class LotteryPreferences {
            private static final String KEY_LEFT_AWARD_TIMES = "left_award_times";
            private static final String KEY_LAST_RUN_LOTTERY_TIME = "last_run_lottery_time";
            private static final String KEY_LAST_RUN_GO_TIME = "last_run_go_time";
            private static final String KEY_TOTAL_RUN_GO_COUNT = "total_run_go_count";
            private static final String KEY_SHOW_REMIND_COUNT = "show_remind_count";

            public static void incrementRemindCount() {
                // The remind count defaults to 0, so the first increment stores 1.
                MultiProcessConfig.getInstance().setInt(KEY_SHOW_REMIND_COUNT, getRemindCount() + 1);
            }

            public static void incrementRunGoCount() {
                MultiProcessConfig.getInstance().setInt(KEY_TOTAL_RUN_GO_COUNT, getRunGoCount() + 1);
            }

            public static long getLastRunGoTime() {
                // Defaults to 0, so with nothing stored the time since the last run equals the
                // current clock value.
                return MultiProcessConfig.getInstance().getLong(KEY_LAST_RUN_GO_TIME, 0);
            }

            public static long getLastRunLotteryTime() {
                // Defaults to the current time, so with nothing stored the time since the last
                // lottery reads as about zero.
                return MultiProcessConfig.getInstance().getLong(KEY_LAST_RUN_LOTTERY_TIME, System.currentTimeMillis());
            }

            public static int getLeftAwardTimes() {
                // Starts at 200 when nothing is stored.
                return MultiProcessConfig.getInstance().getInt(KEY_LEFT_AWARD_TIMES, 200);
            }

            public static int getRemindCount() {
                return MultiProcessConfig.getInstance().getInt(KEY_SHOW_REMIND_COUNT, 0);
            }

            public static int getRunGoCount() {
                return MultiProcessConfig.getInstance().getInt(KEY_TOTAL_RUN_GO_COUNT, 0);
            }

            /**
             * Subtracts 5 only while the count is positive: 200 becomes 195, and 3 becomes -2,
             * after which further calls change nothing.
             */
            public static void spendAwardTimes() {
                int current = getLeftAwardTimes();
                if (current > 0) {
                    MultiProcessConfig.getInstance().setInt(KEY_LEFT_AWARD_TIMES, current - 5);
                }
            }

            public static void recordRunGoTime() {
                MultiProcessConfig.getInstance().setLong(KEY_LAST_RUN_GO_TIME, System.currentTimeMillis());
            }

            public static void recordLotteryTime() {
                MultiProcessConfig.getInstance().setLong(KEY_LAST_RUN_LOTTERY_TIME, System.currentTimeMillis());
            }

            /**
             * Zero or negative amounts are ignored; 195 plus 10 stores 205.
             */
            public static void addAwardTimes(int time) {
                if (time > 0) {
                    MultiProcessConfig.getInstance().setInt(KEY_LEFT_AWARD_TIMES, getLeftAwardTimes() + time);
                }
            }
        }
    }

    /**
     * Private, so the class is reached only through its static nested classes.
     */
    private AppPreferences() {
        // not called
    }
}
