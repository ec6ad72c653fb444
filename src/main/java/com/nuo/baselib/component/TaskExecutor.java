package com.nuo.baselib.component;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Runs tasks off the main thread, one after another, in the order they were handed in.
 */
public class TaskExecutor {
    private static final Executor executor = Executors.newSingleThreadExecutor();

    public static void execute(Runnable task) {
        executor.execute(task);
    }
}
