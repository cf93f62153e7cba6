package com.jalnoren.aiolos.util;

import com.jalnoren.aiolos.interfaces.Task;

/**
 * Waits delayMs on the thread that runs it, then runs the task. If the sleep is interrupted, the
 * stack trace is printed and the task never runs.
 */
final class DelayedRunnable implements Runnable {

    final long delayMs;

    final Task task;

    @Override
    public void run() {
        try {
            Thread.sleep(this.delayMs);
            this.task.run();
        } catch (InterruptedException interruptedException) {
            interruptedException.printStackTrace();
        }

    }

    DelayedRunnable(long delayMs, Task task) {
        this.delayMs = delayMs;
        this.task = task;
    }
}
