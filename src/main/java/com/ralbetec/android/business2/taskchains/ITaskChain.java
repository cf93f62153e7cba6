package com.ralbetec.android.business2.taskchains;

/**
 * Runs its tasks one after the other: {@link #start()} runs the first, and each task hands over to
 * the next by calling {@link #next(Object...)}.
 */
public interface ITaskChain {
    ITaskChain addTask(ITask task);

    void start();

    void next(Object... args);
}
