/*
 * Loads an album's detail and updates its status through AlbumModel, passing the results to the
 * detail view. A detail request first removes any stored entry under its cache key, then is sent
 * with that key, the FIRSTREMOTE policy and the response type so the cache layer can read the
 * stored ApiResponse. needLoading decides whether the full-page loading, content and error views
 * are driven. A status update reports only success or failure.
 */
package com.ralbetec.jalnoren.story.album.mvp;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.core.mvp.BasePresenter;
import com.ralbetec.jalnoren.core.network.CacheManager;
import com.ralbetec.jalnoren.core.network.NetworkError;
import com.ralbetec.jalnoren.core.network.cache.CacheConfig.CachePolicy;
import com.ralbetec.jalnoren.story.bean.AlbumInfo;
import com.ralbetec.jalnoren.story.network.ApiResponse;
import com.ralbetec.jalnoren.story.network.ResponseCallback;

public class AlbumDetailPresenter extends BasePresenter<AlbumDetailConstract.AlbumDetailView> implements AlbumDetailConstract.Presenter {

    private AlbumModel albumModel;

    public AlbumDetailPresenter() {
        this.albumModel = new AlbumModel();
    }

    @Override
    public void loadAlbumDetail(long albumId, final boolean needLoading) {
        if (needLoading) {
            getView().showLoadingView();
        }
        // For albumId 42 the key is "story/album/detail/42"; the same string is removed and then
        // passed to subscribe.
        String cacheKey = "story/album/detail/" + albumId;
        CacheManager.getInstance().remove(cacheKey);
        subscribe(albumModel.getAlbumDetail(albumId), new ResponseCallback<AlbumInfo>() {
            @Override
            public void onSuccess(ApiResponse<AlbumInfo> response) {
                if (needLoading) {
                    getView().showContentView();
                }
                getView().showAlbumDetail(response.getData());
            }

            @Override
            public void onError(NetworkError error) {
                // Without the loading view, a failure shows the error and passes null to
                // showAlbumDetail so the view can handle a missing detail.
                if (needLoading) {
                    getView().showErrorView();
                } else {
                    getView().showErr(error);
                    getView().showAlbumDetail(null);
                }
            }

            @Override
            public void onComplete() {}
        }, CachePolicy.FIRSTREMOTE, cacheKey, new TypeToken<ApiResponse<AlbumInfo>>(){}.getType());
    }

    @Override
    public void updateAlbumStatus(long albumId, String albumStatus) {
        subscribe(albumModel.updateAlbumStatus(albumId, albumStatus), new ResponseCallback<JsonObject>() {
            @Override
            public void onSuccess(ApiResponse<JsonObject> response) {
                // Success depends on the response code alone: "0" yields true, and any other code,
                // including null, yields false.
                boolean isHot = "0".equals(response.getCode());
                getView().showUpdateResult(isHot);
            }

            @Override
            public void onError(NetworkError error) {
                // A network failure shows the error and always reports false.
                getView().showErr(error);
                getView().showUpdateResult(false);
            }

            @Override
            public void onComplete() {}
        });
    }
}
