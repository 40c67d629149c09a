package com.tordanix.utility.helper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Executor that runs tasks one after another on a single background thread.
 */
public class DiskIOThreadExecutor implements Executor {

    private final Executor mDiskIO;

    public DiskIOThreadExecutor() {
        // One thread, so tasks run in submission order and never overlap.
        mDiskIO = Executors.newSingleThreadExecutor();
    }

    @Override
    public void execute(Runnable command) {
        mDiskIO.execute(command);
    }
}
