package com.pelvivel.fastcharger.ui.views;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import com.gelitenight.waveview.library.WaveView;

/**
 * Moves the home screen's waves sideways while started and raises the water to the battery
 * level.
 */
public class WaveController {
    private final WaveView waveView;
    private ValueAnimator shiftAnimator;

    public WaveController(WaveView waveView) {
        this.waveView = waveView;
    }

    /**
     * Starting again while running keeps the running animation.
     */
    public void start() {
        if (shiftAnimator != null && shiftAnimator.isRunning()) {
            return;
        }
        shiftAnimator = ValueAnimator.ofFloat(0f, 1f);
        shiftAnimator.setDuration(1500);
        shiftAnimator.setInterpolator(new LinearInterpolator());
        shiftAnimator.setRepeatCount(ValueAnimator.INFINITE);
        shiftAnimator.addUpdateListener(new WaveShiftListener(waveView));
        shiftAnimator.start();
    }

    public void stop() {
        if (shiftAnimator != null) {
            shiftAnimator.cancel();
        }
    }

    /**
     * @param fraction the battery level from 0 to 1
     */
    public void setLevel(float fraction) {
        waveView.setWaterLevelRatio(fraction);
    }

    private static class WaveShiftListener implements ValueAnimator.AnimatorUpdateListener {
        final WaveView waveView;

        WaveShiftListener(WaveView waveView) {
            this.waveView = waveView;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            waveView.setWaveShiftRatio((float) animation.getAnimatedValue());
        }
    }
}
