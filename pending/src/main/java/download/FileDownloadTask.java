package download;

import java.io.File;

import pr.b_2;
import pr.d_2;
import pr.f_2;

public class FileDownloadTask implements d_2<File>, f_2<File>, b_2 {
    private b_2 cancelHandle;
    private boolean cancelled = false;

    /**
     * The flag is set before forwarding, so isCancelled is true even when no handle is attached.
     */
    @Override
    public void cancel() {
        cancelled = true;
        if (cancelHandle != null) {
            cancelHandle.cancel();
        }
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelHandle(b_2 cancelHandle) {
        this.cancelHandle = cancelHandle;
    }

    @Override
    public void g() {

    }

    /**
     * Clears the flag, so a finished task no longer reports cancelled.
     */
    @Override
    public void onFinished() {
        cancelled = false;
    }
}
