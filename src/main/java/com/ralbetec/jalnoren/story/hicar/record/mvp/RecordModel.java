package com.ralbetec.jalnoren.story.hicar.record.mvp;

import app.albumcache.PlayRecordHelper;
import com.ralbetec.jalnoren.android.story.download.DownloadInfo;
import com.ralbetec.jalnoren.android.story.download.DownloadManager;
import com.ralbetec.jalnoren.story.bean.AudioInfo;

import java.util.List;

import io.reactivex.Observable;

/**
 * The HiCar record lists' data: the audios of the play history, newest first, and the downloaded audios.
 */
public class RecordModel {

    public Observable<List<AudioInfo>> getRecentlyPlayedList() {
        // 0: the whole history
        return PlayRecordHelper.getRecentAudios(0);
    }

    public List<DownloadInfo> getDownloadList() {
        return DownloadManager.getInstance().getDownloadInfoList(DownloadInfo.MediaType2.AUDIO);
    }
}
