/*
 * Starts a transparent full-screen activity whose window asks the system to dismiss the keyguard
 * when the device is locked. startIfLocked checks the lock state and launches it in a new task.
 * onCreate sets the window flags, stores the instance in a static field and posts a
 * DismissFinishTask after 300 ms, which onDestroy removes. The started and paused flags decide
 * whether a later onStart or onResume posts a DismissRecreateTask or a DismissRecreateRetryTask to
 * the decor view.
 */
package com.pelvivel.fastcharger.ui;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import app.device.IntentLauncher;

import com.pelvivel.quickcharger.R;

import java.lang.reflect.Method;

public class DismissKeyguardActivity extends Activity {

    static final String TAG = "DismissKeyguardActivity";

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity start it; nothing is launched
     * when isDeviceLocked returns false.
     */
    public static final void startIfLocked(Context context) {
        Log.d(TAG, "startActivity");
        if (isDeviceLocked(context)) {
            Intent intent = new Intent(context, DismissKeyguardActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            IntentLauncher.startActivity(context, intent);
        }
    }

    /**
     * Checks restricted input mode first, then isKeyguardLocked directly on API 16 and up or by
     * reflection on API 14 and 15; a failing reflective call or an older API counts as unlocked.
     */
    private static boolean isDeviceLocked(Context context) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (km.inKeyguardRestrictedInputMode()) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= 16) {
            if (km.isKeyguardLocked()) {
                return true;
            }
        } else if (Build.VERSION.SDK_INT >= 14) {
            try {
                Method isKeyguardLocked = KeyguardManager.class.getDeclaredMethod("isKeyguardLocked", new Class[0]);
                return ((Boolean) isKeyguardLocked.invoke(km, new Object[0])).booleanValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    private static final int DISMISS_DELAY_MS = 300;
    /**
     * Holds the live instance from onCreate until onDestroy.
     */
    static DismissKeyguardActivity instance;
    private boolean paused = false;
    private boolean started = false;
    private Runnable dismissTask = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        instance = this;
        setDismissKeyguardFlag();
        dismissTask = new DismissFinishTask(this);
        getWindow().getDecorView().postDelayed(dismissTask,DISMISS_DELAY_MS);
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy");
        instance = null;
        // Removing the pending task keeps DismissFinishTask from running after the activity is
        // gone.
        if (dismissTask != null) {
            getWindow().getDecorView().removeCallbacks(dismissTask);
        }
        dismissTask = null;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause; mPaused " + paused);
        // paused is never cleared in this class, so once set, every later onResume takes the retry
        // path.
        paused = true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "onResume; mPaused " + paused + " mStarted " + started);
        // Runs before super.onResume; the posted task waits in the main queue until the current
        // lifecycle step returns.
        if (started && paused) {
            getWindow().getDecorView().post(new DismissRecreateRetryTask(this));
        }
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A second onStart with no pause in between posts DismissRecreateTask; the first onStart
        // only sets started.
        if (started && !paused) {
            getWindow().getDecorView().post(new DismissRecreateTask(this));
        }
        started = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG, "onStop");
    }

    private void setDismissKeyguardFlag() {
        Log.d(TAG, "setUnlocked");
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // ORs a fixed flag value into the window attributes; changes to the LayoutParams apply
        // only once they are passed back through setAttributes.
        params.flags = params.flags | 4194304;
        window.setAttributes(params);
    }

}
