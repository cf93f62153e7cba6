/*
 * Runs the topic-search request for the attached view and reports the result to it. When
 * isShowLoading is true, the view switches to loading before the call and to content or error
 * after it. The success or error callback fires in either case, and on success it carries the
 * response's data field.
 */
package com.ralbetec.jalnoren.android.search.video.mvp;

import com.ralbetec.jalnoren.android.search.video.bean.SearchResultBean;
import com.ralbetec.jalnoren.core.mvp.BasePresenter;
import com.ralbetec.jalnoren.core.network.BaseResponse;
import com.ralbetec.jalnoren.core.network.ResponseCallback;

public class SearchVideoAlbumPresenter
        extends BasePresenter<SearchVideoAlbumContract.View>
        implements SearchVideoAlbumContract.Presenter {

    private SearchVideoAlbumModel searchVideoAlbumModel;

    public SearchVideoAlbumPresenter() {
        searchVideoAlbumModel = new SearchVideoAlbumModel();
    }

    @Override
    public void getSearchVideoAlbum(boolean isShowLoading,
                                    String name, int pageIndex) {
        // With isShowLoading false, the view's loading, content and error states are left as they
        // are, and only the result callbacks reach it.
        if (isShowLoading) {
            getView().showLoadingView();
        }
        // The model's Observable is passed to BasePresenter.subscribe together with this callback.
        // onComplete does nothing because onNext already delivers the result.
        subscribe(
                searchVideoAlbumModel.getSearchVideoAlbum(name, pageIndex),
                new ResponseCallback<BaseResponse<SearchResultBean>>() {
                    @Override
                    public void onNext(BaseResponse<SearchResultBean> searchResultBean) {
                        if (isShowLoading) {
                            getView().showContentView();
                        }
                        // Only the response's data field reaches the view, so the other fields of
                        // BaseResponse are dropped here.
                        getView().getSearchVideoAlbumSuccess(searchResultBean.data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isShowLoading) {
                            getView().showErrorView();
                        }
                        // The Throwable is not passed on, so the view only learns that the request
                        // failed, not why.
                        getView().getSearchVideoAlbumError();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
