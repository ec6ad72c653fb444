/*
 * Runnable whose run does nothing; MainApplication passes one to TaskRunner at startup.
 */
package com.pelvivel.fastcharger;

class NoOpRunnable implements Runnable {
    final MainApplication application;

    NoOpRunnable(MainApplication application) {
        this.application = application;
    }

    @Override
    public void run() {
    }
}
