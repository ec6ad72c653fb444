/*
 * A task with an empty run method, submitted by ProcessUtils.postNoOpTask.
 */
package com.pelvivel.fastcharger.system;

final class NoOpRunnable implements Runnable {
    @Override
    public void run() {
    }
}
