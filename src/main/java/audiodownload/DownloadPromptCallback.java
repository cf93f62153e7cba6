package audiodownload;

/**
 * Told how a single or batch download request went on: {@link #onProceed} when the task is queued
 * without a prompt, {@link #onShowToast} when the user is to be told that mobile data is in use.
 */
public interface DownloadPromptCallback {
    void onProceed();

    void onShowToast();
}
