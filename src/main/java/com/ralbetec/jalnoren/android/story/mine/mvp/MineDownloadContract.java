package com.ralbetec.jalnoren.android.story.mine.mvp;

import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.mvp.MvpView;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;
import com.ralbetec.jalnoren.story.bean.AudioInfo;

import java.util.List;

/**
 * Mine Download Contract
 */
public class MineDownloadContract {

    public interface DownloadView extends MvpView {
        /**
         * totalLength is the summed file length of every listed download, computed by the
         * presenter alongside the list.
         */
        void showDownloadList(List<AlbumAudioHybridBean> beans, long totalLength);

        void showEmptyView();

    }

    public interface Presenter extends IPresenter<DownloadView> {
        void loadDownloads(boolean isFirst);

        void removeDownload(AudioInfo audioInfo);
    }

}
