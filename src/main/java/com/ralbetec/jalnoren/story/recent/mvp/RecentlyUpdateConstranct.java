/*
 * Pairs the view and presenter contracts of the recently-updated screen: the presenter loads a
 * page for an album and the view receives the flattened rows through showItems.
 */
package com.ralbetec.jalnoren.story.recent.mvp;

import com.ralbetec.jalnoren.core.mvp.AudioPlaylistView;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;

import java.util.List;

public class RecentlyUpdateConstranct {

    public interface RecentlyUpdateView extends AudioPlaylistView {
        void showItems(List<AlbumAudioHybridBean> list);
    }

    public interface Presenter extends IPresenter<RecentlyUpdateView> {
        void loadRecentlyUpdate(long albumId, int page, boolean first);
    }

}
