/*
 * Holds the step codes and battery-percentage thresholds that ChargingThreeStepsView uses to
 * choose and draw a charging phase, plus a set of float size values.
 */
package com.pelvivel.fastcharger.ui.views.threesteps;

// Constants for the three charging phases.
public class ChargingConstants {

    /**
     * Step codes accepted by ChargingThreeStepsView.applyPhase. STEP_NONE redraws from the stored
     * percentage, and STEP_DONE lights every phase fully with fully bright rings.
     */
    public static final int STEP_NONE       = 0;
    public static final int STEP_FAST       = 1;
    public static final int STEP_CYCLE      = 2;
    public static final int STEP_TRICKLE    = 3;
    public static final int STEP_DONE       = 6;

    /**
     * 快充/循环相位分界SOC值，即电量小于60%时为快充相位，大于60%为循环相位
     */
    public static final int CYCLE_THRESHOLD = 60;
    /**
     * 循环/涓流相位分界SOC值，即电量小于98%时为循环相位，大于98%为涓流相位
     */
    public static final int FULL_THRESHOLD  = 98;
    /**
     * 涓流相位持续的分钟数
     */
    public static final int TRICKLE_STEPS   = 10;

    /**
     * These size values are not read by the three-step view or its ring image.
     */
    public static final float SIZE_507                 = 507f;
    public static final float SIZE_443_7               = 443.7f;

    public static final float SIZE_344_6               = 344.6f;
    public static final float SIZE_474_8               = 474.8f;
    public static final float SIZE_296_2               = 296.2f;
    public static final float SIZE_242_4               = 242.4f;
    public static final float SIZE_916_9               = 916.9f;
    public static final float SIZE_464_8               = 464.8f;

    public static final float SIZE_359_2               = 359.2f;
    public static final float SIZE_739_4               = 739.4f;
    public static final float SIZE_270_1               = 270.1f;
    public static final float SIZE_252_1               = 252.1f;
    public static final float SIZE_197_9               = 197.9f;
    public static final float SIZE_739_4_B             = 739.4f;

    public static final float SIZE_633_9               = 633.9f;

}
