/*
 * Runs submitted tasks on one shared cached thread pool, created when the class loads, so idle
 * threads are reused across callers.
 */
package com.belbetra.ols.tools;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CldOlsThreadPool {
    private static ExecutorService threadPool = Executors.newCachedThreadPool();

    public static void submit(Runnable command) {
        if(threadPool != null)
            threadPool.execute(command);
    }
}
