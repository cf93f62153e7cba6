package com.ralbetec.android.business2.taskchains;

import java.util.ArrayList;
import java.util.List;

/**
 * Tasks run in the order they were added. The arguments given to next() are passed to the task
 * that runs next. Calls to next() after the last task has run do nothing.
 */
public class TaskChain implements ITaskChain {
    private final List<ITask> tasks = new ArrayList<>();
    private int index = -1;

    @Override
    public ITaskChain addTask(ITask task) {
        if (task != null) {
            tasks.add(task);
        }
        return this;
    }

    @Override
    public void start() {
        index = -1;
        next();
    }

    @Override
    public void next(Object... args) {
        if (index + 1 >= tasks.size()) {
            index = tasks.size();
            return;
        }
        index++;
        tasks.get(index).execute(this, args);
    }
}
