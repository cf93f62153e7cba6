/*
 * Pairs the weekly ranking contracts. The presenter loads a page by go_type and offset. The view
 * receives its rows through showItems and is told through setupRecyclerView when no more pages
 * remain.
 */
package com.ralbetec.jalnoren.story.rankings.mvp;

import com.ralbetec.jalnoren.core.mvp.AudioPlaylistView;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;

import java.util.List;

public class WeeklyRankingConstranct {

    public interface View2 extends AudioPlaylistView {
        void showItems(List<AlbumAudioHybridBean> albumAudioHybridBeans);
        void setupRecyclerView();
    }

    public interface Presenter extends IPresenter<View2> {
         void loadPage(int goType, int offset, boolean isReload);
    }
}
