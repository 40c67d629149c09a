/*
 * Created once by App and shared. diskIO and mainThread are plain Executors, while serviceIO is an
 * ExecutorService, so callers can submit work and wait on the Future, as the repository's
 * getDetails does.
 */
package com.tordanix.utility.helper;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's executors: one thread for database writes, the main thread, and a pool for network
 * and other blocking work.
 */
public class AppExecutors {

    private final Executor diskIO;
    private final Executor mainThread;
    private final ExecutorService serviceIO;

    public AppExecutors() {
        diskIO = new DiskIOThreadExecutor();
        mainThread = new MainThreadExecutor();
        // Three threads; any further tasks wait in the pool's unbounded queue.
        serviceIO = Executors.newFixedThreadPool(3);
    }

    public Executor diskIO() {
        return diskIO;
    }

    public Executor mainThread() {
        return mainThread;
    }

    public ExecutorService serviceIO() {
        return serviceIO;
    }

    private static class MainThreadExecutor implements Executor {
        private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            // Posts instead of running inline, so the command runs later even when execute is
            // called from the main thread.
            mainThreadHandler.post(command);
        }
    }
}
