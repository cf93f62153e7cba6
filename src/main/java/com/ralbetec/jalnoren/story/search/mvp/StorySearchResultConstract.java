/*
 * Pairs the presenter and view interfaces for the story search result page, where the view takes a
 * flat list of album and audio rows.
 */
package com.ralbetec.jalnoren.story.search.mvp;

import com.ralbetec.jalnoren.core.mvp.AudioPlaylistView;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;

import java.util.List;

/**
 * 描述 故事搜索结果页面的契约类
 */
public class StorySearchResultConstract {

    public interface Presenter extends IPresenter<View2>{
        /**
         * 获取搜索结果
         * @param keyword 搜索关键词
         * @param index 页面Id
         * @param showLoading　是否显示loading
         */
        void loadSearchResults(String keyword, int index, boolean showLoading);
    }

    public interface View2 extends AudioPlaylistView {

        /**
         * 显示当前页的搜索结果
         *
         * @param songs 专辑与音频
         */
        void showResults(List<AlbumAudioHybridBean> songs);

        /**
         * Receives the albums beyond the first three, as rows built during a search.
         */
        void showMoreAlbums(List<AlbumAudioHybridBean> songs);

        /**
         * Index of the audio header within the rows about to be shown; it is sent only for page 0.
         */
        void scrollToAudioHeader(int index);

        void setupRecyclerView();
    }
}
