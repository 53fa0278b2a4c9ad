/*
 * Gives the app one shared pool for background work and one way to run code on the main thread.
 * Both live in a single lazily created holder, so every caller shares the same threads and the
 * same main-looper handler.
 */
package com.app.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's threads: a pool for background work and the main thread.
 */
public class ExecutorHolder {

    private static ExecutorHolder instance;
    /**
     * A cached pool starts threads as tasks need them and reuses idle ones, with no fixed upper
     * count.
     */
    private final ExecutorService backgroundExecutor = Executors.newCachedThreadPool();
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private final Executor mainExecutor = new Executor() {
        @Override
        public void execute(Runnable command) {
            // Posting queues the command, so it runs later on the main thread even when execute is
            // called from the main thread itself.
            mainThread.post(command);
        }
    };

    public static synchronized ExecutorHolder getInstance() {
        if (instance == null) {
            instance = new ExecutorHolder();
        }
        return instance;
    }

    public ExecutorService getBackgroundExecutor() {
        return backgroundExecutor;
    }

    public Executor getMainExecutor() {
        return mainExecutor;
    }

    public Handler mainThread() {
        return mainThread;
    }
}
