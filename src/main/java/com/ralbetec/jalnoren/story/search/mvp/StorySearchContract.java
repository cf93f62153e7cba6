/*
 * Pairs the presenter and view interfaces for the story search main page: the presenter fetches
 * hot words and history, and the view receives a hint word and two word lists.
 */
package com.ralbetec.jalnoren.story.search.mvp;

import com.ralbetec.jalnoren.core.mvp.AudioPlaylistView;
import com.ralbetec.jalnoren.core.mvp.IPresenter;

import java.util.List;

/**
 * 描述 故事搜索主页面的契约类
 */
public class StorySearchContract {

    public interface Presenter extends IPresenter<View2> {
        /**
         * 获取热门搜索词
         */
        void loadHotWords();

        /**
         * 获取历史搜索词
         */
        void loadHistory();
    }

    /**
     * showHistory can receive null when the hot-word request fails.
     */
    public interface View2 extends AudioPlaylistView {
        /**
         * 显示搜索框默认提示词
         *
         * @param futureHintWord 后台配置的热词
         */
        void showHintWord(String futureHintWord);

        /**
         * 显示历史搜索
         *
         * @param words 历史词
         */
        void showHistory(List<String> words);

        /**
         * 显示热门搜索详情
         *
         * @param words 热门词
         */
        void showHotWords(List<String> words);
    }
}
