/*
 * Declares the search-page contract: a presenter that loads hot words and search history, and a
 * view that receives the hint text, the hot-word list and the history list.
 */
package com.ralbetec.jalnoren.android.story.search.mvp;

import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.mvp.MvpView;

import java.util.List;

public class StorySearchContract {
    public interface Presenter extends IPresenter<HotWordView> {
        //拉取热词
        void loadHotWords();
        //拉取本地缓存的搜索记录热词
        void loadSearchHistory();
    }

    public interface HotWordView extends MvpView {
        /**
         * 设置提示文案
         * @param hint
         */
        void showHint(String hint);

        /**
         * 热词装载
         * @param data
         */
        void showHotWords(List<String> data);

        /**
         * 搜索记录装载
         * @param data
         */
        void showSearchHistory(List<String> data);
    }
}
