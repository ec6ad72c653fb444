/*
 * Base activity that removes the title bar, sets a light no-action-bar theme and a status bar
 * color, binds ButterKnife views whenever a layout is set, and reports home-key presses to
 * subclasses. A private receiver listens for the system close-dialogs broadcast between onStart
 * and onStop. The registered flag keeps registration and unregistration paired, so each runs at
 * most once per start cycle. When the broadcast carries the reason "homekey", the receiver calls
 * the onHomeKeyPressed hook and then unregisters itself, so further presses go unreported until
 * the next onStart.
 */
package com.pelvivel.fastcharger.base.commons;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.pelvivel.quickcharger.R;

public abstract class BaseActivity extends AppCompatActivity {
    private final BroadcastReceiver homeKeyReceiver = new HomeKeyReceiver();
    /**
     * Tracks whether homeKeyReceiver is registered. It is flipped even when the register or
     * unregister call throws, so repeated calls from onStart, onStop and the receiver never stack.
     */
    private boolean registered = false;

    private void registerHomeKeyReceiver() {
        if (!registered) {
            try {
                IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                registerReceiver(homeKeyReceiver, homeFilter);
            } catch (Exception e) {
            }
            registered = true;
        }
    }

    private void unregisterHomeKeyReceiver() {
        if (registered) {
            try {
                unregisterReceiver(homeKeyReceiver);
            } catch (Exception e) {
            }
            registered = false;
        }
    }

    /**
     * The argument is only null-checked; the window changed is always this activity's own. Below
     * API 21 nothing happens. The translucent flag is cleared and
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added because setStatusBarColor only takes effect with
     * that flag set.
     */
    public void applyStatusBarColor(BaseActivity mainActivity) {
        if (mainActivity != null && (mainActivity instanceof Activity)) {
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getResources().getColor(R.color.main_color_bg));
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes first, ahead
        // of super.onCreate and any setContentView call in a subclass.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        applyStatusBarColor(this);
    }

    @TargetApi(Build.VERSION_CODES.ECLAIR)
    @Override
    protected void onDestroy() {
        // remove activity transition animation
        overridePendingTransition(0, 0);
        super.onDestroy();
    }

    @TargetApi(Build.VERSION_CODES.ECLAIR)
    @Override
    protected void onPause() {
        // remove activity transition animation
        overridePendingTransition(0, 0);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered while started and released in onStop; together with the flag, this means the
        // receiver is never registered twice.
        registerHomeKeyReceiver();
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterHomeKeyReceiver();
    }


    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // Binds after inflation, so every subclass that sets its layout through this method gets
        // its annotated views filled without a bind call of its own.
        ButterKnife.bind(this);
    }

    private class HomeKeyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String reason = intent.getStringExtra("reason");
            if (reason != null) {
                // After a home press the receiver unregisters itself, and the flag then turns
                // onStop's unregister into a no-op. Reasons other than "homekey" are ignored.
                if ("homekey".equals(reason)) {
                    onHomeKeyPressed();
                    unregisterHomeKeyReceiver();
                }
            }
        }
    }

    /**
     * Listener call back when home key is clicked
     */
    protected void onHomeKeyPressed() {

    }


}
