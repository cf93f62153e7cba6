package com.ralbetec.android.business2.taskchains;

/**
 * One step of an {@link ITaskChain}. A task calls {@link ITaskChain#next(Object...)} when it is
 * done; until then the chain waits.
 */
public interface ITask {
    void execute(ITaskChain taskChain, Object... args);
}
