package com.ralbetec.jalnoren.android.download;

import com.ralbetec.jalnoren.android.story.download.DownloadInfo;

/**
 * Posted on the event bus whenever a download task changes state or progress; removed is set
 * when the task was deleted.
 */
public class DownloadEvent {
    public DownloadInfo downloadInfo;
    public boolean removed;

    public DownloadEvent(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    public DownloadEvent setRemoved(boolean removed) {
        this.removed = removed;
        return this;
    }
}
