package download;

import com.ralbetec.jalnoren.android.story.download.DownloadInfo;

public class DownloadRequest {

    public DownloadInfo info;

    public boolean autoStart;

    public DownloadRequest(DownloadInfo info) {
        this.info = info;
    }

    /**
     * autoStart stays false unless set; returns this for chaining.
     */
    public DownloadRequest setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
        return this;
    }
}
