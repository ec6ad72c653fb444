/*
 * Process-wide singleton that checks whether fingerprint unlock can be used and starts
 * authentication sessions. isFingerprintAvailable refreshes the stored keyguard and fingerprint
 * service references as a side effect. startListening depends on that, because it authenticates
 * through the manager that the check has just stored. Each session gets a fresh cancellation
 * signal, which cancelDetect fires and then drops. Below API 23 the check reports false, and
 * starting or cancelling does nothing.
 */
package com.pelvivel.fastcharger.ui;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.util.Log;

import androidx.core.content.ContextCompat;

public class FingerprintHelper {
    private static FingerprintHelper instance = new FingerprintHelper();
    static final String TAG = "com.pelvivel.fastcharger.ui.o";
    /**
     * Signal of the most recently started session; it is null before any start and after
     * cancelDetect.
     */
    private CancellationSignal cancelSignal;
    private FingerprintManager fingerprintManager;
    private KeyguardManager keyguardManager;
    private FingerprintManager.AuthenticationCallback authCallback;

    public static FingerprintHelper getInstance() { return instance; }

    @TargetApi(23)
    public void cancelDetect() {
        // Nulling the signal after cancelling makes a second call do nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && cancelSignal != null) {
            Log.d(TAG, "cancelFingerPrintDetect");
            cancelSignal.cancel();
            cancelSignal = null;
        }
    }

    @TargetApi(23)
    public void startListening(Context context,
                               FingerprintHelper.FingerprintResultListener resultListener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && isFingerprintAvailable(context)) {
            Log.d(TAG, "startFingerprintListening");
            // A new callback and signal are made for each session; starting again replaces the
            // stored signal, so cancelDetect then reaches only the newest session.
            authCallback = new FingerprintAuthCallback(this, resultListener);
            cancelSignal = new CancellationSignal();
            try {
                // Any exception thrown by authenticate is swallowed, so in that case the listener
                // is never called.
                fingerprintManager.authenticate(null, cancelSignal, 0, authCallback, null);
            } catch (Exception e) {
            }
        }
    }

    @TargetApi(23)
    public boolean isFingerprintAvailable(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            fingerprintManager =
                    (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
            // The checks run in a fixed order: secure lock screen, service present, permission,
            // hardware, then enrolled fingers; the first one that fails logs and returns false.
            if (!keyguardManager.isKeyguardSecure()) {
                Log.d(TAG, "system lockscreen disable");
                return false;
            }
            if (fingerprintManager == null) {
                Log.d(TAG, "no finger print service");
                return false;
            }
            // Hardware and enrollment are queried only once USE_FINGERPRINT has been granted.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED) {
                if (!fingerprintManager.isHardwareDetected()) {
                    Log.d(TAG, "not isHardwareDetected");
                    return false;
                } else if (!fingerprintManager.hasEnrolledFingerprints()) {
                    Log.d(TAG, "not hasEnrolledFingerprints");
                    return false;
                } else {
                    Log.d(TAG, "checkFingerPrintPermission pass");
                    return true;
                }
            } else {
                Log.d(TAG, "checkFingerPrintPermission not pass");
                return false;
            }
        } else {
            Log.d(TAG, "Version below M");
            return false;
        }
    }

    public interface FingerprintResultListener {
        void onSucceeded();
        void onFailed();
    }
}
