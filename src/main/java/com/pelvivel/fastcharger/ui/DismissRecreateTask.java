/*
 * Runnable that calls recreate on the keyguard dismissal activity it was given.
 */
package com.pelvivel.fastcharger.ui;

class DismissRecreateTask implements Runnable {
    final DismissKeyguardActivity dismissActivity;
    DismissRecreateTask(DismissKeyguardActivity act) {
        this.dismissActivity = act;
    }

    @Override
    public void run() {
        dismissActivity.recreate();
    }
}
