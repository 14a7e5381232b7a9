/*
 * Runs tasks on a bounded pool and keeps overflow in an unbounded pending queue. addTask only
 * enqueues; a dispatcher started on the pool moves pending tasks into it, and rejected tasks go
 * back to the queue.
 */
package com.base.trackingdata.utils;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadMangaer {
    private static ThreadMangaer threadManager = new ThreadMangaer();
    private LinkedBlockingQueue<Runnable> mQueue = new LinkedBlockingQueue<>();
    private ThreadPoolExecutor threadPoolExecutor;
    private ThreadMangaer() {
        // Example: 8 processors give 8 core threads, growing to 16 once the 50-slot queue fills; 2
        // processors still give 4. Threads above core exit after 15 idle seconds.
        int corePoolSize = Math.max(4, Runtime.getRuntime().availableProcessors());
        int maximumPoolSize = corePoolSize * 2;
        long keepAliveTime = 15;
        threadPoolExecutor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime,
                TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(50),
                new RejectedExecutionHandler() {
                    // rejected tasks go back to the pending queue
                    @Override
                    public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
                        addTask(r);
                    }
                });
        // Field initializers run before this constructor body, so runnable is already set; the
        // dispatcher then holds one pool thread for good.
        threadPoolExecutor.execute(runnable);
    }

    // dispatcher that keeps moving pending tasks into the pool
    public Runnable runnable = new Runnable() {
        public void run() {
            while (true) {
                try {
                    // Blocks until a task is pending; an interrupt is printed and the loop waits
                    // again.
                    final Runnable runnable = mQueue.take();
                    threadPoolExecutor.execute(runnable);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

    };

    public static ThreadMangaer getInstance() {
        return threadManager;
    }

    public void addTask(Runnable r) {
        if (r == null) return;
        mQueue.add(r);
    }


}
