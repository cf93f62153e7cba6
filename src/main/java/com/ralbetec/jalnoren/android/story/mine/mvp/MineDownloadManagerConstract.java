/*
 * Defines the download-management contract: the presenter switches manage mode and deletes a
 * download given its audio, and the view shows the task list with a capacity progress value or a
 * no-tasks state.
 */
package com.ralbetec.jalnoren.android.story.mine.mvp;

import com.ralbetec.jalnoren.core.mvp.BaseView;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;
import com.ralbetec.jalnoren.story.bean.AudioInfo;

import java.util.List;

public class MineDownloadManagerConstract {
    public interface Presenter extends IPresenter<DownloadManagerView> {
        void setManageMode(boolean isDownloadManager);

        void deleteDownload(AudioInfo audio);
    }

    public interface DownloadManagerView extends BaseView {
        void showNoTasks();

        void showDownloadTasks(List<AlbumAudioHybridBean> beans, long capacityProgress);
    }
}
