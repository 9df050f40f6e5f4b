/*
 * Stand-in for ML Kit's ExecutorSelector (not served): a holds the background executor that
 * identification runs on.
 */
package com.google.mlkit.common.sdkinternal;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicReference;

public class ExecutorSelector {
    private static final ExecutorService background = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "mlkit-language-id");
            thread.setDaemon(true);
            return thread;
        }
    });

    public final AtomicReference<Executor> a = new AtomicReference<Executor>(background);
}
