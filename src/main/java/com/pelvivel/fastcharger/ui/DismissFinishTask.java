/*
 * Runnable that logs and then finishes the keyguard dismissal activity, using that activity's log
 * tag.
 */
package com.pelvivel.fastcharger.ui;

import android.util.Log;

class DismissFinishTask implements Runnable {
    final DismissKeyguardActivity dismissActivity;
    DismissFinishTask(DismissKeyguardActivity act) {
        this.dismissActivity = act;
    }

    @Override
    public void run() {
        Log.d(DismissKeyguardActivity.TAG, "finish; kill self!!");
        dismissActivity.finish();
    }
}
