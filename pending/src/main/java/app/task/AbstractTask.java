/*
 * Runs a parameterised job against one shared TaskMonitor, either on the calling thread or on a
 * supplied ExecutorService. execute resets the monitor, marks it BUSY and installs the subclass's
 * progress type. In async mode it first sets total work from getTotalSize and then hands runTask
 * to the executor. runTask calls doWork, then finish on success, or fail followed by a rethrown
 * TaskException on any exception. Subclasses call checkCancelled between units of work so a cancel
 * request on the monitor stops the job.
 */
package app.task;

import java.io.IOException;
import java.util.concurrent.ExecutorService;

import errors.TaskException;

import progress.TaskMonitor;

public abstract class AbstractTask<T> {
    private TaskMonitor taskMonitor;
    private boolean async;
    private ExecutorService executorService;

    public AbstractTask(AbstractTask.Builder builder) {
        this.taskMonitor = builder.taskMonitor;
        this.async = builder.async;
        this.executorService = builder.executorService;
    }

    public void execute(T params) throws TaskException {
        this.taskMonitor.reset();
        this.taskMonitor.setState(TaskMonitor.TaskState.BUSY);
        this.taskMonitor.setProgressType(this.createReporter());
        // In async mode execute returns at once and failures reach callers only through the
        // monitor; in sync mode no total work is set here and the TaskException propagates to the
        // caller.
        if (this.async) {
            long totalSize = this.getTotalSize(params);
            this.taskMonitor.setTotalWork(totalSize);
            this.executorService.execute(() -> {
                this.runInBackground(params);
            });
        } else {
            this.runTask(params, this.taskMonitor);
        }

    }

    protected void checkCancelled() throws TaskException {
        if (this.taskMonitor.isCancelRequested()) {
            this.taskMonitor.setStatus(TaskMonitor.TaskStatus.CANCELLED);
            this.taskMonitor.setState(TaskMonitor.TaskState.READY);
            // State goes back to READY before throwing; runTask then catches this same exception
            // and also passes it to fail.
            throw new TaskException("Task cancelled", TaskException.TaskExceptionType.TASK_CANCELLED_EXCEPTION);
        }
    }

    protected abstract long getTotalSize(T params) throws TaskException;

    protected abstract void doWork(T params, TaskMonitor taskMonitor) throws IOException;

    protected abstract TaskMonitor.ProgressType createReporter();

    private void runInBackground(T params) {
        try {
            this.runTask(params, this.taskMonitor);
        } catch (TaskException ignored) {
            // the failure has already been reported to the task monitor
        } finally {
            // The executor is shut down after a single background run, so that executor accepts no
            // further tasks.
            this.executorService.shutdown();
        }

    }

    private void runTask(T params, TaskMonitor taskMonitor) throws TaskException {
        try {
            this.doWork(params, taskMonitor);
            taskMonitor.finish();
        } catch (TaskException e) {
            taskMonitor.fail(e);
            throw e;
        } catch (Exception e) {
            taskMonitor.fail(e);
            throw new TaskException(e);
        }
    }

    public static class Builder {
        private ExecutorService executorService;
        private boolean async;
        private TaskMonitor taskMonitor;

        public Builder(ExecutorService executorService, boolean async, TaskMonitor taskMonitor) {
            this.executorService = executorService;
            this.async = async;
            this.taskMonitor = taskMonitor;
        }
    }
}
