/*
 * Runs AbsTask instances on a fixed pool of five threads. Submissions the pool refuses, such as
 * after shutdown, are logged and dropped instead of thrown.
 */
package com.prilara.android.tasks;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

public class TaskExecutor {

    ExecutorService executor = null;

    public TaskExecutor() {
        executor = Executors.newFixedThreadPool(5);
    }

    public void excecute(AbsTask<?> task) {
        try {
            executor.execute(task);
        } catch (RejectedExecutionException e) {
            e.printStackTrace();
        }
    }

    /**
     * shutdownNow interrupts running tasks and discards queued ones.
     */
    public void shutdown() {
        executor.shutdownNow();
    }
}
