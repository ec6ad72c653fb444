/*
 * Adapts the platform fingerprint authentication callback to the helper's two-method result
 * listener. Errors and non-matching fingers both report onFailed, and a match reports onSucceeded.
 * Each result is then logged under the helper's tag, and error codes and messages reach only the
 * log.
 */
package com.pelvivel.fastcharger.ui;

import android.hardware.fingerprint.FingerprintManager;
import android.util.Log;

class FingerprintAuthCallback extends FingerprintManager.AuthenticationCallback {
    final FingerprintHelper helper;
    final FingerprintHelper.FingerprintResultListener listener;
    
    FingerprintAuthCallback(FingerprintHelper helper, FingerprintHelper.FingerprintResultListener listener) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        listener.onFailed();
        Log.e(FingerprintHelper.TAG, "onAuthenticationError " + errorCode + " " + errString);
    }

    @Override
    public void onAuthenticationFailed() {
        listener.onFailed();
        Log.e(FingerprintHelper.TAG, "onAuthenticationFailed");
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        listener.onSucceeded();
        Log.e(FingerprintHelper.TAG, "onAuthenticationSucceeded");
    }
}
