package com.ralbetec.jalnoren.android.story.mine.mvp;

import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.mvp.MvpView;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;
import com.ralbetec.jalnoren.story.bean.AudioInfo;

import java.util.List;

/**
 * Mine Download Manager Contract
 */
public class MineDownloadManagerContract {

    /**
     * Mirrors MineDownloadContract.DownloadView method for method, so one view body can serve
     * either contract.
     */
    public interface DownloadManagerView extends MvpView {
        void showDownloadList(List<AlbumAudioHybridBean> beans, long totalLength);

        void showEmptyView();

    }

    public interface Presenter extends IPresenter<DownloadManagerView> {
        void loadDownloads(boolean isFirst);
        void removeDownload(AudioInfo audioInfo);
    }

}
