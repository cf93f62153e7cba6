/*
 * Base for xUtils file download callbacks that also serves as the cancel handle. cancel sets a
 * local flag and forwards to the handle passed in through setCancelHandle, and onFinished clears
 * the flag so the same task can be started again.
 */
package download;

import java.io.File;

import org.xutils.common.Callback;

public abstract class FileDownloadTask implements Callback.CommonCallback<File>, Callback.ProgressCallback<File>, Callback.Cancelable {
    private Callback.Cancelable cancelHandle;
    private boolean cancelled = false;

    @Override
    public void cancel() {
        // The flag is set even before any handle is attached, so isCancelled reports true at once.
        cancelled = true;
        if (cancelHandle != null) {
            cancelHandle.cancel();
        }
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelHandle(Callback.Cancelable cancelHandle) {
        this.cancelHandle = cancelHandle;
    }

    @Override
    public void onWaiting() {

    }

    @Override
    public void onFinished() {
        cancelled = false;
    }
}
