/*
 * Delivers a DownloadStatus and four separate DownloadInfo lists in one callback: downloading,
 * paused, waiting and failed. A receiver can therefore redraw every group from a single event.
 */
package app.download;

import com.ralbetec.jalnoren.android.story.download.DownloadInfo;

import downloadstatus.DownloadStatus;

import java.util.List;

public interface DownloadListCallback {
    void onDownloadListsLoaded(DownloadStatus status,
                               List<DownloadInfo> downloadingList,
                               List<DownloadInfo> pausedList,
                               List<DownloadInfo> waitingList,
                               List<DownloadInfo> failedList);
}
