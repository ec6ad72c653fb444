package com.nuo.baselib.component;

/**
 * The application's name for TaskExecutor: TaskRunner.execute runs on the same executor.
 */
public class TaskRunner extends TaskExecutor {
}
