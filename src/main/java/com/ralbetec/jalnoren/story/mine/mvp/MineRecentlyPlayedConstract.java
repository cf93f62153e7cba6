/*
 * Pairs the recently played presenter, which loads the history with or without loading states,
 * with a view that receives the rows and can show the empty state.
 */
package com.ralbetec.jalnoren.story.mine.mvp;

import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.mvp.AudioPlaylistView;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;

import java.util.List;

public class MineRecentlyPlayedConstract {
    public interface Presenter extends IPresenter<MineRecentlyPlayedView> {
        void loadRecentlyPlayed(boolean showLoading);
    }

    public interface MineRecentlyPlayedView extends AudioPlaylistView {
        void showRecentlyPlayed(List<AlbumAudioHybridBean> items);

        void setupRecyclerView();
    }
}
