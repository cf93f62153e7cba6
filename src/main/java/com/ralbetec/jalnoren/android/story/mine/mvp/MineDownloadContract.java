/*
 * Declares the download-list contracts. DownloadView is the MvpView that MineDownloadPresenter
 * drives. View is the BaseView used by Presenter, which loads audio or album downloads and deletes
 * batches.
 */
package com.ralbetec.jalnoren.android.story.mine.mvp;

import com.ralbetec.jalnoren.core.mvp.BaseView;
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
         * MineDownloadPresenter passes the summed file length of the listed downloads as
         * totalLength.
         */
        void showDownloadList(List<AlbumAudioHybridBean> beans, long totalLength);

        void showEmptyView();

    }

    /**
     * The mine download lists (audio and album pages).
     */
    public interface View extends BaseView {
        void onDataLoaded(List<AlbumAudioHybridBean> data, long totalFileSize);

        /**
         * Deletion success carries a file size value back to the view.
         */
        void onDeleteSuccess(long totalFileSize);

        void showEmpty();
    }

    public interface Presenter extends IPresenter<View> {
        void loadAudioDownloads(boolean showLoading);

        void loadAlbumDownloads(boolean showLoading);

        /**
         * Accepts a list of any AlbumAudioHybridBean subtype.
         */
        void deleteDownloads(List<? extends AlbumAudioHybridBean> items);
    }

}
