/*
 * Connects SearchModel to the search view. It subscribes to each model Observable through
 * BasePresenter.subscribe and forwards results or failures to the view. The hot-word request
 * drives the page's loading, content and error states, while the associated-word request only
 * reports success or error and leaves those states alone.
 */
package com.ralbetec.jalnoren.android.search.main.mvp;

import com.ralbetec.jalnoren.android.search.main.bean.SearchAssociatedWordBean;
import com.ralbetec.jalnoren.android.search.main.bean.SearchHotWordBean;
import com.ralbetec.jalnoren.core.mvp.BasePresenter;
import com.ralbetec.jalnoren.core.network.BaseResponse;
import com.ralbetec.jalnoren.core.network.ResponseCallback;

import java.util.List;

/**
 * 搜索页present层
 */
public class SearchPresenter extends BasePresenter<SearchContract.View> implements SearchContract.Presenter {

    private SearchModel searchModel;

    public SearchPresenter() {
        searchModel = new SearchModel();
    }

    /**
     * 获取热门词
     */
    @Override
    public void getSearchWord() {
        // The loading view is shown before subscribing. It is replaced by the content view when a
        // result arrives or by the error view on failure; onComplete does nothing.
        getView().showLoadingView();
        subscribe(searchModel.getSearchWord(), new ResponseCallback<BaseResponse<SearchHotWordBean>>() {
            @Override
            public void onNext(BaseResponse<SearchHotWordBean> searchHotWordBeanBaseResponse) {
                getView().showContentView();
                // Only the response's data field is passed on; no other field of the response is
                // read here.
                getView().getSearchWordSuccess(searchHotWordBeanBaseResponse.data);
            }

            @Override
            public void onError(Throwable e) {
                getView().showErrorView();
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * 获取关联词
     */
    @Override
    public void getSearchAssociatedWord(String keyword) {
        subscribe(searchModel.getSearchAssociatedWord(keyword), new ResponseCallback<BaseResponse<List<SearchAssociatedWordBean>>>() {
            @Override
            public void onNext(BaseResponse<List<SearchAssociatedWordBean>> listBaseResponse) {
                // No loading, content or error view is switched for this request, so keyword
                // lookups leave the page state as it is.
                getView().getSearchAssociatedWordSuccess(listBaseResponse.data);
            }

            @Override
            public void onError(Throwable e) {
                getView().getSearchAssociatedWordError();
            }

            @Override
            public void onComplete() {

            }
        });

    }

}
