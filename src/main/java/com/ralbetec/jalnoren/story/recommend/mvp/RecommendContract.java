/*
 * Pairs the view and presenter interfaces. loadHome answers through showHomeItems, loadMediaPage
 * through appendMediaItems and showMediaEnd, and loadAlbum through showAlbumItems.
 */
package com.ralbetec.jalnoren.story.recommend.mvp;

import com.ralbetec.jalnoren.core.mvp.AudioPlaylistView;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.story.bean.AlbumInfo;
import com.ralbetec.jalnoren.story.recommend.bean.RecommendBean;

import java.util.List;

public class RecommendContract{
    public interface RecommendView extends AudioPlaylistView {
        void showHomeItems(List<RecommendBean> list);

        void showAlbumItems(List<AlbumInfo> list, int nextIndex);
        /**
         * Receives null when a page fails or is empty.
         */
        void appendMediaItems(List<RecommendBean> list);
        void showMediaEnd();

    }

    public interface Presenter extends IPresenter<RecommendView> {
        void loadHome(boolean showLoading);
        int getMediaStartIndex();

        void loadMediaPage(int pageNo);

        /**
         * The presenter returns fromIndex unchanged as showAlbumItems' nextIndex.
         */
        void loadAlbum(long albumId, int fromIndex);
    }
}
