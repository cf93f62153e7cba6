/*
 * Defines how a collection screen's presenter and view talk: the presenter adds, removes and
 * updates collections keyed by album id, and the view renders the list, a count, albums or an
 * empty state.
 */
package com.ralbetec.jalnoren.android.story.mine.mvp;

import com.ralbetec.jalnoren.core.mvp.BaseView;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;

import java.util.List;

public class MineCollectionConstract {

    public interface Presenter extends IPresenter<CollectionView> {
        void addCollection(int ownId, AlbumAudioHybridBean bean);

        void removeCollection(int albumId);

        void updateCollectionState(int albumId, boolean isCollection);

    }

    public interface CollectionView extends BaseView {

        void showCollections(List<AlbumAudioHybridBean> list, boolean isHasNext);

        void showCount(int count);

        void showAlbums(List<AlbumAudioHybridBean> list);

        /**
         * Removal on the view side is by list position, while the presenter's removeCollection is
         * keyed by album id.
         */
        void removeItem(int position);

        void showEmpty();
    }
}
