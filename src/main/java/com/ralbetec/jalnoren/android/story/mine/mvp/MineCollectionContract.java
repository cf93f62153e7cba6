package com.ralbetec.jalnoren.android.story.mine.mvp;

import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.mvp.MvpView;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;

import java.util.List;

/**
 * Mine Collection Contract
 */
public class MineCollectionContract {

    /**
     * showCollectionList sets the whole list and whether more pages follow; appendItems adds a
     * page, and removeItem drops one row by its position.
     */
    public interface CollectionView extends MvpView {
        void showCollectionList(List<AlbumAudioHybridBean> beans, boolean hasMore);

        void appendItems(List<AlbumAudioHybridBean> beans);

        void removeItem(int position);

        void showTotalCount(int count);

        void showEmptyView();

    }

    public interface Presenter extends IPresenter<CollectionView> {
        void loadPage(int page, boolean isFirst);
        void removeCollection(int position);
        void updateCollection(int position, AlbumAudioHybridBean bean);

    }

}
