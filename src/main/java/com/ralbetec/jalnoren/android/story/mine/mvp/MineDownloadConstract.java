/*
 * Defines the downloads screen's contract: the presenter starts an audio download and toggles edit
 * mode, while the view shows download beans with a capacity progress value or an empty view.
 */
package com.ralbetec.jalnoren.android.story.mine.mvp;

import com.ralbetec.jalnoren.core.mvp.BaseView;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;
import com.ralbetec.jalnoren.story.bean.AudioInfo;

import java.util.List;

public class MineDownloadConstract {

    public interface Presenter extends IPresenter<DownloadView> {
        void startDownload(AudioInfo audio);

        void setEditMode(boolean isEditMode);
    }

    public interface DownloadView extends BaseView {
        void showDownloads(List<AlbumAudioHybridBean> beans, long capacityProgress);

        void showEmptyView();
    }
}
