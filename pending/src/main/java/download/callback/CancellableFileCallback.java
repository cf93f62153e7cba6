/*
 * Keeps a cancelled flag for a file download callback and passes cancel on to an attached task, if
 * any; onFinished clears the flag so isCancelled reports false again.
 */
package download.callback;

import java.io.File;

import pr.b_2;
import pr.d_2;
import pr.f_2;

public class CancellableFileCallback implements d_2<File>, f_2<File>, b_2 {

    private boolean cancelled = false;
    private b_2 task;

    @Override
    public void cancel() {
        cancelled = true;
        // The task is optional, so calling cancel before setTask only sets the flag.
        if (task != null) {
            task.cancel();
        }
    }


    @Override
    public void onFinished() {
        cancelled = false;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    public void setTask(b_2 task) {
        this.task = task;
    }

    @Override
    public void g() {

    }
}
