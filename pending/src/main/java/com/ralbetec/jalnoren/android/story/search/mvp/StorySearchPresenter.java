/*
 * Feeds the story search page from two sources: loadHotWords fetches hot words through the model
 * and passes a hint and the word list to the view, and loadSearchHistory reads history words from
 * the shared history helper. Both methods report only through getView(), so a view must be
 * attached when their results arrive.
 */
package com.ralbetec.jalnoren.android.story.search.mvp;

import android.text.TextUtils;

import com.ralbetec.jalnoren.android.search.main.bean.SearchHistoryHelper;
import com.ralbetec.jalnoren.base.http.ResponseCallback;
import com.ralbetec.jalnoren.base.response.ResponseWrapper;
import com.ralbetec.jalnoren.core.mvp.BasePresenter;
import com.ralbetec.jalnoren.core.network.NetworkError;
import com.ralbetec.jalnoren.story.beanV2.HotWordRsp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StorySearchPresenter extends BasePresenter<StorySearchContract.HotWordView> implements
        StorySearchContract.Presenter {
    private StorySearchModel model = new StorySearchModel();

    @Override
    public void loadHotWords() {
        subscribe(model.getHotWords(), new ResponseCallback<HotWordRsp>() {
            @Override
            public void onError(NetworkError err) {
                // A failed request passes null, while a successful response without data passes an
                // empty list, so the view has to handle both.
                getView().showHotWords(null);

            }

            @Override
            public void onSuccess(ResponseWrapper<HotWordRsp> rsp) {
                HotWordRsp r = rsp.data;
                if (r != null) {
                    HotWordRsp.ItemsBean item = null;
                    // The hint comes from the response's default entry, or else from the first
                    // listed item, and is set only when that item's name is non-empty. For
                    // example, no default and items "a","b" give the hint "a".
                    if (r.getDefaultX() != null) {
                        item = r.getDefaultX();
                    } else if (r.getItems() != null && r.getItems().size() > 0) {
                        item = r.getItems().get(0);
                    }
                    if (item != null && !TextUtils.isEmpty(item.getName())) {
                        getView().showHint(item.getName());
                    }
                    List<String> data = new ArrayList<>();
                    if (r.getItems() != null) {
                        // Every item's name is copied in order, null names included, so the list
                        // length equals the item count.
                        for (HotWordRsp.ItemsBean i : r.getItems()) {
                            data.add(i.getName());
                        }
                    }
                    getView().showHotWords(data);
                } else {
                    getView().showHotWords(new ArrayList<String>());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void loadSearchHistory() {
        String[] strings = SearchHistoryHelper.getDefault().getSearchHistoryWord();
        // Missing history becomes an empty list; otherwise Arrays.asList gives a fixed-size list
        // backed by the array.
        if (strings == null) {
            getView().showSearchHistory(new ArrayList<String>());
        } else {
            getView().showSearchHistory(Arrays.asList(strings));
        }
    }
}
