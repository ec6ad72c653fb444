/*
 * Runnable that recreates the keyguard dismissal activity when run; its body is the same as the
 * other recreate task's.
 */
package com.pelvivel.fastcharger.ui;

class DismissRecreateRetryTask implements Runnable {
    final DismissKeyguardActivity dismissActivity;
    DismissRecreateRetryTask(DismissKeyguardActivity act) {
        this.dismissActivity = act;
    }

    @Override
    public void run() {
        dismissActivity.recreate();
    }
}
