/*
 * Pairs the collection screen's presenter and view: the presenter loads pages and deletes rows,
 * and the view receives items, state changes and deleted positions.
 */
package com.ralbetec.jalnoren.story.mine.mvp;

import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.mvp.AudioPlaylistView;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;

import java.util.List;

public class MineCollectionConstract {
    public interface Presenter extends IPresenter<MineCollectionView> {
        void loadPage(int pageIndex, boolean showLoading);

        void deleteItem(int position, AlbumAudioHybridBean item);

        /**
         * In MineCollectionPresenter this returns the overflow albums from the last loaded page.
         */
        List<AlbumAudioHybridBean> getItems2();
    }

    public interface MineCollectionView extends AudioPlaylistView {
        void setupRefresh();

        void showItems(List<AlbumAudioHybridBean> items);

        void setupRecyclerView();

        void onItemDeleted(int position);

    }
}
