/*
 * Declares the view and presenter interfaces for the collection lists. CollectionView is an
 * MvpView with list, append, remove and count callbacks. View is a BaseView with list and
 * delete-result callbacks. Presenter is bound to View and offers per-category page loads, batch
 * deletion, has-next queries and a total count.
 */
package com.ralbetec.jalnoren.android.story.mine.mvp;

import com.ralbetec.jalnoren.core.mvp.BaseView;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.mvp.MvpView;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;

import java.util.List;

/**
 * Mine Collection Contract
 */
public class MineCollectionContract {

    /**
     * A view that can replace, extend or shrink its list by position and show a total.
     */
    public interface CollectionView extends MvpView {
        void showCollectionList(List<AlbumAudioHybridBean> beans, boolean hasMore);

        void appendItems(List<AlbumAudioHybridBean> beans);

        void removeItem(int position);

        void showTotalCount(int count);

        void showEmptyView();

    }

    /**
     * The mine collection lists (sounds, radio, albums, picture-book courses).
     */
    public interface View extends BaseView {
        void showCollectionList(List<AlbumAudioHybridBean> beans);

        void onDeleteResult(boolean isSuccess);
    }

    /**
     * Typed to View, not CollectionView.
     */
    public interface Presenter extends IPresenter<View> {
        void loadAlbums(int page, boolean showLoading);

        void loadAlbumAudios(int page, boolean showLoading);

        void loadRadioAudios(int page, boolean showLoading);

        void loadJalrivelLikes(int page, boolean showLoading);

        /**
         * The type is passed along with the items; any AlbumAudioHybridBean subtype list is
         * accepted.
         */
        void deleteAudioRecords(int type, List<? extends AlbumAudioHybridBean> deleteInfos);

        /**
         * Each category has its own has-next query.
         */
        boolean getAudioHasNext();

        boolean isRadioHasNext();

        boolean isJalrivelHasNext();

        boolean isAlbumHasNext();

        int getTotalCount();
    }

}
