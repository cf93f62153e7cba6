package audiodownload;

import android.content.Context;

import com.ralbetec.jalnoren.android.story.download.DownloadInfo;

import java.util.List;

/**
 * 下载 audio Controller
 */
public interface AudioDownloadController {

    /**
     * 删除下载任务
     */
    void removeDownload3(DownloadInfo taskInfo);

    /**
     * 单个下载--判断网络
     */
    void download(Context context, AudioItem audio, DownloadPromptCallback downloader, String source);

    /**
     * 批量下载
     */
    void downloadBatch(Context context, List<AudioItem> list, DownloadPromptCallback downloader);

    /*** 刷新下载状态 ***/
    void refreshDownloadState(AudioItem audioItem, boolean isEvent);

    /*** 暂停下载 ***/
    void pauseDownload(DownloadInfo downloadInfo, long puaseTime);
}
