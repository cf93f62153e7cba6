package download;

import com.ralbetec.jalnoren.android.download.DownloadEvent;
import com.ralbetec.jalnoren.android.story.download.DownloadInfo;

/**
 * Posted when a download task changes. It is a DownloadEvent too, so that the pages subscribed to
 * DownloadEvent hear the tasks of this download service.
 */
public class DownloadRequest extends DownloadEvent {

    public DownloadInfo info;

    public boolean autoStart;

    public DownloadRequest(DownloadInfo info) {
        super(info);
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
