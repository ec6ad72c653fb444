/*
 * Shows the three charging phases (fast, cycle and trickle) as icons, labels, arrows and ring
 * images, driven by the battery percentage passed to setProgress. setProgress maps the percentage
 * to a phase. Each show method then sets alpha on the labels, icons and arrows: full for phases
 * reached, 0.4 for later ones. It also gives each ring its dimmed degrees and invalidates the
 * rings. The trickle ring counts down from chargeStartTime, an elapsedRealtime stamp kept while
 * the percentage stays at 98 or above. Tapping a phase row shows a toast that describes that
 * phase.
 */
package com.pelvivel.fastcharger.ui.views.threesteps;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.device.ToastUtils;

import common.view.compat.ViewAlpha;

import com.pelvivel.quickcharger.R;

public class ChargingThreeStepsView extends LinearLayout implements View.OnClickListener {

	/**
	 * Alpha applied to phases, and to arrows leading to phases, that have not been reached yet.
	 */
	private static final float DIMMED_ALPHA = 0.4F;

	protected static final int BASE_STEP = 1;

	private ChargingPhaseImage fastRing;
	private ImageView fastIcon;

	private ChargingPhaseImage cycleRing;
	private ImageView cycleIcon;

	private ChargingPhaseImage trickleRing;
	private ImageView trickleIcon;

	private TextView fastText;
	private TextView cycleText;
	private TextView trickleText;

	private ImageView fastArrow;
	private ImageView cycleArrow;


	/**
	 * -1 means no percentage has been set yet. setProgress only accepts 0 to 100, so its first
	 * valid call always applies a phase.
	 */
	private int progress = -1;

	/**
	 * -1 means the view is not in the trickle phase. Otherwise this holds the elapsedRealtime at
	 * which trickle was entered.
	 */
	private long chargeStartTime = -1;

	public ChargingThreeStepsView(Context context) {
		this(context, null);
	}

	public ChargingThreeStepsView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ChargingThreeStepsView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The child views are found here, so the show methods depend on the view having been
		// inflated from XML first.
		initViews(getContext());
	}

	private void initViews(Context context) {
		inflate(context, R.layout.charging_three_steps_layout, this);
		fastText = findViewById(R.id.charging_text_fast);
		findViewById(R.id.three_phases_fast_ll) .setOnClickListener(this);
		fastRing = findViewById(R.id.charging_battery_fast_ring);
		fastIcon = findViewById(R.id.charging_icon_fast_alpha);
		cycleText = findViewById(R.id.charging_text_cycle);
		findViewById(R.id.three_phases_cycle_ll) .setOnClickListener(this);
		cycleRing = findViewById(R.id.charging_battery_cycle_ring);
		cycleIcon = findViewById(R.id.charging_icon_cycle_alpha);
		trickleText = findViewById(R.id.charging_text_trickle);
		findViewById(R.id.three_phases_trickle_ll).setOnClickListener(this);
		trickleRing = findViewById(R.id.charging_battery_trickle_ring);
		trickleIcon = findViewById(R.id.charging_icon_trickle_alpha);
		fastArrow = findViewById(R.id.charging_fast_arrow);
		cycleArrow = findViewById(R.id.charging_cycle_arrow);
	}


	/**
	 * Codes other than the five listed are ignored. STEP_NONE recomputes the phase from the stored
	 * percentage.
	 */
	private void applyPhase(int step) {
		switch (step) {
			case ChargingConstants.STEP_FAST:
				showFastPhase();
				break;
			case ChargingConstants.STEP_CYCLE:
				showCyclePhase();
				break;
			case ChargingConstants.STEP_TRICKLE:
				showTricklePhase();
				break;
			case ChargingConstants.STEP_DONE:
				showIdlePhase();
				break;
			case ChargingConstants.STEP_NONE:
				refreshPhase();
				break;
		}
	}

	private void invalidateRings() {
		fastRing.invalidate();
		cycleRing.invalidate();
		trickleRing.invalidate();
	}

	private void showTricklePhase() {
		ViewAlpha.setAlpha(fastText, 1f);
		ViewAlpha.setAlpha(fastIcon, 1f);
		ViewAlpha.setAlpha(cycleText, 1f);
		ViewAlpha.setAlpha(cycleIcon, 1f);
		ViewAlpha.setAlpha(trickleText, 1f);
		ViewAlpha.setAlpha(trickleIcon, 1f);

		ViewAlpha.setAlpha(fastArrow, 1f);
		ViewAlpha.setAlpha(cycleArrow, 1f);

		final long elapsedRealtime = SystemClock.elapsedRealtime();
		long elapsedTime = elapsedRealtime - chargeStartTime;
		// 最多计10分钟
		if (elapsedTime > 600000L) {
			elapsedTime = 600000L;
		}
		// Remaining trickle minutes, capped to 0..10. For example, 3.5 minutes elapsed gives 6.5,
		// so 6.5 / 10 * 360 = 234 dimmed degrees. At ten minutes it reaches 0 and the ring is
		// fully bright.
		final float max = Math.max(ChargingConstants.TRICKLE_STEPS - ((float) elapsedTime / 60000L), 0);
		final float radian = max / ChargingConstants.TRICKLE_STEPS * 360f;

		fastRing.setRadian(0);
		cycleRing.setRadian(0);
		trickleRing.setRadian(radian);

		invalidateRings();
	}

	//60<=SOC<98
	private void showCyclePhase() {
		ViewAlpha.setAlpha(fastText, 1f);
		ViewAlpha.setAlpha(fastIcon, 1f);

		ViewAlpha.setAlpha(cycleText, 1f);
		ViewAlpha.setAlpha(cycleIcon, 1f);

		ViewAlpha.setAlpha(trickleText, DIMMED_ALPHA);
		ViewAlpha.setAlpha(trickleIcon, DIMMED_ALPHA);

		ViewAlpha.setAlpha(fastArrow, 1f);
		ViewAlpha.setAlpha(cycleArrow, DIMMED_ALPHA);

		// The cycle phase spans 60 to 97: 60 gives 360 dimmed degrees and 97 gives about 9.5.
		final float radian = (ChargingConstants.FULL_THRESHOLD - progress) * 360f
				/ (ChargingConstants.FULL_THRESHOLD - ChargingConstants.CYCLE_THRESHOLD);

		fastRing.setRadian(0);
		cycleRing.setRadian(radian);
		trickleRing.setRadian(360f);

		invalidateRings();
	}

	//SOC<60
	private void showFastPhase() {
		ViewAlpha.setAlpha(fastText, 1f);
		ViewAlpha.setAlpha(fastIcon, 1f);

		ViewAlpha.setAlpha(cycleText, DIMMED_ALPHA);
		ViewAlpha.setAlpha(cycleIcon, DIMMED_ALPHA);

		ViewAlpha.setAlpha(trickleText, DIMMED_ALPHA);
		ViewAlpha.setAlpha(trickleIcon, DIMMED_ALPHA);

		ViewAlpha.setAlpha(fastArrow, DIMMED_ALPHA);
		ViewAlpha.setAlpha(cycleArrow, DIMMED_ALPHA);

		// Each percent below 60 adds 4.5 dimmed degrees. For example, 40% gives 20 * 4.5 = 90, and
		// 0% gives 270.
		final float radian = (ChargingConstants.CYCLE_THRESHOLD - progress) * 4.5F;

		fastRing.setRadian(radian);
		cycleRing.setRadian(360f);
		trickleRing.setRadian(360f);

		invalidateRings();
	}

	private void showIdlePhase() {
		ViewAlpha.setAlpha(fastText, 1f);
		ViewAlpha.setAlpha(fastIcon, 1f);

		ViewAlpha.setAlpha(cycleText, 1f);
		ViewAlpha.setAlpha(cycleIcon, 1f);

		ViewAlpha.setAlpha(trickleText, 1f);
		ViewAlpha.setAlpha(trickleIcon, 1f);

		ViewAlpha.setAlpha(fastArrow, 1f);
		ViewAlpha.setAlpha(cycleArrow, 1f);

		fastRing.setRadian(0);
		cycleRing.setRadian(0);
		trickleRing.setRadian(0);

		invalidateRings();
	}

	/**
	 * A toast is shown only when the phase icon is visible. Step codes other than the three phases
	 * show nothing.
	 */
	private void showStepTip(ImageView icon, int step) {
		if (icon == null || icon.getVisibility() != android.view.View.VISIBLE) {
			return;
		}

		switch (step) {
			case ChargingConstants.STEP_FAST:
				ToastUtils.showToast(getContext().getString(R.string.charging_steps_1_tips));
				break;
			case ChargingConstants.STEP_CYCLE:
				ToastUtils.showToast(getContext().getString(R.string.charging_steps_2_tips));
				break;
			case ChargingConstants.STEP_TRICKLE:
				ToastUtils.showToast(getContext().getString(R.string.charging_steps_3_tips));
				break;
		}
	}
	public void setProgress(int progress) {
		// A repeated value returns early, so the trickle countdown ring is redrawn only when the
		// percentage changes.
		if (this.progress == progress || progress < 0 || progress > 100) {
			return;
		}

		this.progress = progress;

		// 98 and above is trickle, 60 to 97 is cycle, and below 60 is fast. The start time
		// survives while staying in trickle and is cleared on leaving it, so re-entering restarts
		// the count. It is set before the trickle ring is drawn from it.
		if (progress >= ChargingConstants.FULL_THRESHOLD) {
			if (chargeStartTime == -1) {
				chargeStartTime = SystemClock.elapsedRealtime();
			}
			applyPhase(ChargingConstants.STEP_TRICKLE);
		} else if (progress >= ChargingConstants.CYCLE_THRESHOLD) {
			applyPhase(ChargingConstants.STEP_CYCLE);
			chargeStartTime = -1;
		} else {
			applyPhase(ChargingConstants.STEP_FAST);
			chargeStartTime = -1;
		}
	}

	/**
	 * Uses the same boundaries as setProgress but leaves chargeStartTime untouched.
	 */
	private void refreshPhase() {
		if (progress < 0 || progress > 100) {
			return;
		}
		if (progress < ChargingConstants.CYCLE_THRESHOLD) {
			showFastPhase();
		} else if (progress < ChargingConstants.FULL_THRESHOLD) {
			showCyclePhase();
		} else {
			showTricklePhase();
		}
	}

	@Override
	public void onClick(View v) {
		// The click is matched by the id of the tapped phase row, and the tip is gated on that
		// phase's icon.
		if (v.getId() == R.id.three_phases_fast_ll) {
			showStepTip(fastIcon, ChargingConstants.STEP_FAST);
		} else if (v.getId() == R.id.three_phases_cycle_ll) {
			showStepTip(cycleIcon, ChargingConstants.STEP_CYCLE);
		} else if (v.getId() == R.id.three_phases_trickle_ll) {
			showStepTip(trickleIcon, ChargingConstants.STEP_TRICKLE);
		}
	}

}
