package com.belrebex.component.concurrent.executor;

import com.belrebex.component.thread.executor.BackgroundExecutor;

import java.util.concurrent.Executor;

/** Executors for libraries that take one (the image pipeline's callbacks). */
public class TaskExecutors {

    public static final class Shared {
        public static Executor getExecutor() {
            return BackgroundExecutor.getExecutor();
        }
    }
}
