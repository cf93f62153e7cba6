/*
 * Declares the contracts for batch deletion of downloaded audio. Its two deletion methods return
 * Observable<Boolean> instead of calling back into View, so the caller must subscribe to learn the
 * result.
 */
package com.ralbetec.jalnoren.android.story.mine.mvp;

import com.ralbetec.jalnoren.core.mvp.BaseView;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.mvp.MvpView;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;
import com.ralbetec.jalnoren.story.bean.AudioInfo;

import java.util.List;

import io.reactivex.Observable;

/**
 * Mine Download Manager Contract
 */
public class MineDownloadManagerContract {

    public interface DownloadManagerView extends MvpView {
        void showDownloadList(List<AlbumAudioHybridBean> beans, long totalLength);

        void showEmptyView();

    }

    /**
     * The batch-delete page of downloaded audio.
     */
    public interface View extends BaseView {
        void onDataLoaded(List<AlbumAudioHybridBean> audios, long totalLength);

        /**
         * Reports a selection change by list position.
         */
        void onSelectChanged(int position, boolean isSelected);

        void showEmpty();
    }

    public interface Presenter extends IPresenter<View> {
        void loadDownloadedAudios(boolean showLoading);

        /**
         * The Boolean result arrives through the returned Observable, not through a View method.
         */
        Observable<Boolean> deleteItemsAsync(List<AlbumAudioHybridBean> items);

        /**
         * Albums are identified by Long ids, while items are passed as beans.
         */
        Observable<Boolean> deleteAlbumsAsync(List<Long> albumIds);
    }

}
