/*
 * Hands callers the shared singleton manager behind the controller interface.
 */
package audiodownload;

public class AudioDownloadProvider {
    public static AudioDownloadController getController() {
        return AudioDownloadManager.getInstance();
    }
}
