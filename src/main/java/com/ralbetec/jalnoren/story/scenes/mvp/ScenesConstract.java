/*
 * Defines the contract between the scenes screen and its presenter: the presenter loads paged
 * media lists, and the view shows the resulting rows and sets up its list.
 */
package com.ralbetec.jalnoren.story.scenes.mvp;

import com.ralbetec.jalnoren.core.mvp.AudioPlaylistView;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;

import java.util.List;

public class ScenesConstract {
    public static interface Presenter extends IPresenter<ScenesView> {
        public void loadList(int type, long id,int nextIndex,boolean hasLoading);
    }
    public static interface ScenesView extends AudioPlaylistView {
        /**
         * Receives null when a load without the loading view fails.
         */
        public void showItems(List<AlbumAudioHybridBean> list);

        /**
         * Requested after a successful load whose reply reports a next index of 0.
         */
        void setupRecyclerView();
    }
}
