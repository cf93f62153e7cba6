/*
 * Runs submitted Runnables away from the caller's thread on one static executor.
 */
package com.ralbetec.ccc.ui.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 最大2スレッドでバックグラウンドタスクを実行する
 */
public class BackgroundTaskRunner {
    /**
     * Tasks wait in an unbounded queue. With zero core threads and zero keep-alive, idle workers
     * exit as soon as the queue is empty.
     */
    private static final ExecutorService executor = new ThreadPoolExecutor(0, 2,
            0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<>());

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
