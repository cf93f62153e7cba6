/*
 * Fetches the hint word and a word list from the network and reads saved search history locally,
 * then hands each result to the view.
 */
package com.ralbetec.jalnoren.story.search.mvp;

import com.ralbetec.jalnoren.android.search.main.bean.SearchHistoryHelper;
import com.ralbetec.jalnoren.core.mvp.BasePresenter;
import com.ralbetec.jalnoren.core.network.NetworkError;
import com.ralbetec.jalnoren.story.network.ApiResponse;
import com.ralbetec.jalnoren.story.network.ResponseCallback;
import com.ralbetec.jalnoren.story.search.bean.SearchHotWordBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 描述 故事搜索主页面的presenter
 */
public class StorySearchPresenter extends BasePresenter<StorySearchContract.View2> implements StorySearchContract.Presenter{
    private StorySearchModel model = new StorySearchModel();

    @Override
    public void loadHotWords() {
        subscribe(model.getHotWords(), new ResponseCallback<SearchHotWordBean>() {
            @Override
            public void onError(NetworkError networkError) {
                // On a failed request the view gets null, so showHistory must accept a null list.
                getView().showHistory(null);
            }

            @Override
            public void onSuccess(ApiResponse<SearchHotWordBean> response) {
                // Both calls read the same nested word object, and its item list goes to
                // showHistory.
                getView().showHintWord(response.getData().getWord().getHintWord());
                getView().showHistory(response.getData().getWord().getItems());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void loadHistory() {
        String[] history = SearchHistoryHelper.getDefault().getSearchHistoryWord();
        // A missing history becomes an empty list, so showHotWords never receives null from here.
        if (null == history) {
            getView().showHotWords(new ArrayList<String>());
            return;
        }

        // Arrays.asList wraps the array in a fixed-size list, so the view cannot add or remove
        // entries.
        List<String> borrowMovieSearchHistory = Arrays.asList(history);
        getView().showHotWords(borrowMovieSearchHistory);
    }

}
