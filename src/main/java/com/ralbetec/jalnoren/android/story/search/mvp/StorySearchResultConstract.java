/*
 * Declares the contract between StorySearchResultPresenter and its result page view.
 */
package com.ralbetec.jalnoren.android.story.search.mvp;

import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.mvp.MvpView;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;

import java.util.List;

public class StorySearchResultConstract {
    public interface Presenter extends IPresenter<ResultPageView> {
        /**
         * 加载搜索结果
         *
         * @param content
         * @param offset            偏移量
         * @param isFirst           是否是第一页
         */
        void loadResults(String content, int offset, boolean isFirst);

        //仅加载专辑
        void loadAlbums(String content, int offset);
    }

    public interface ResultPageView extends MvpView {

        /**
         * Receives null beans when a load fails; offset tells the view which page the list belongs
         * to.
         */
        void showItems(List<AlbumAudioHybridBean> beans, int offset);

        /**
         * showMore is true when held-back first-page albums are delivered and false for albums
         * fetched from the network.
         */
        void appendItems(List<AlbumAudioHybridBean> extraAlbums, boolean showMore);

        void showAudioSectionAt(int index);

        void showNoMoreData();

    }
}
