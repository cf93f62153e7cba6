/*
 * Declares the recently played contracts: RecentlyPlayedView, an MvpView with replace, append and
 * empty callbacks, and View, a BaseView that Presenter loads and deletes for.
 */
package com.ralbetec.jalnoren.android.story.mine.mvp;

import com.ralbetec.jalnoren.core.mvp.BaseView;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.mvp.MvpView;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;

import java.util.List;

/**
 * Mine Recently Played Contract
 */
public class MineRecentlyPlayedContract {

    public interface RecentlyPlayedView extends MvpView {
        void showRecordList(List<AlbumAudioHybridBean> beans, boolean toEnd);

        void appendRecords(List<AlbumAudioHybridBean> beans);

        void showEmptyView();

    }

    /**
     * The recently played album list (MineRecentlyAlbumPlayedFragment).
     */
    public interface View extends BaseView {
        void showRecentList(List<AlbumAudioHybridBean> list);

        void onDeleteResult(boolean result);

        void showEmptyView6();
    }

    /**
     * Bound to View, not RecentlyPlayedView.
     */
    public interface Presenter extends IPresenter<View> {
        void loadRecentPlays(boolean showLoading);

        /**
         * Accepts a list of any AlbumAudioHybridBean subtype.
         */
        void removeRecords(List<? extends AlbumAudioHybridBean> items);
    }

}
