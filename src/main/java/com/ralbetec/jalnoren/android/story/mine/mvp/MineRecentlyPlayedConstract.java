/*
 * Defines the recently played contract: the presenter clears, refreshes and loads the history, and
 * the view either replaces its list, appends more beans to it or shows an empty state.
 */
package com.ralbetec.jalnoren.android.story.mine.mvp;

import com.ralbetec.jalnoren.core.mvp.BaseView;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;

import java.util.List;

public class MineRecentlyPlayedConstract {

    public interface Presenter extends IPresenter<RecentlyPlayedView> {
        void clearRecentlyPlayed();

        void refresh(boolean folderRefresh);

        void loadRecentlyPlayed();

    }

    public interface RecentlyPlayedView extends BaseView {

        void showRecentlyPlayed(List<AlbumAudioHybridBean> beans, boolean isClear);

        void appendRecentlyPlayed(List<AlbumAudioHybridBean> beans);

        void showEmptyState();

    }
}
