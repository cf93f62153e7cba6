/*
 * Loads one page of albums through AlbumListModel and hands them to the list view as
 * AlbumAudioHybridBean items. Each request is keyed per album and page and sent with FIRSTREMOTE
 * and the response type; no stored entry is removed first. needLoading decides whether the
 * full-page loading, content and error views are driven; otherwise a failure is shown as an error
 * with a null list.
 */
package com.ralbetec.jalnoren.story.album.mvp;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.core.mvp.BasePresenter;
import com.ralbetec.jalnoren.core.network.CacheManager;
import com.ralbetec.jalnoren.core.network.NetworkError;
import com.ralbetec.jalnoren.core.network.cache.CacheConfig.CachePolicy;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;
import com.ralbetec.jalnoren.story.bean.AlbumInfo;
import com.ralbetec.jalnoren.story.bean.AlbumInfos;
import com.ralbetec.jalnoren.story.network.ApiResponse;
import com.ralbetec.jalnoren.story.network.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class AlbumListPresenter extends BasePresenter<AlbumListConstranct.AlbumListView> implements AlbumListConstranct.Presenter {

    private AlbumListModel listModel;

    public AlbumListPresenter() {
        this.listModel = new AlbumListModel();
    }
    @Override
    public void loadAlbumList(long albumId, int page, final boolean needLoading) {
        if (needLoading) {
            getView().showLoadingView();
        }
        // For albumId 7 and page 2 the key is "story/album/list/7/2", so each page is stored
        // separately.
        String cacheKey = "story/album/list/" + albumId + "/" + page;

        subscribe(listModel.getAlbumList(albumId, page), new ResponseCallback<AlbumInfos>() {
            @Override
            public void onSuccess(ApiResponse<AlbumInfos> response) {
                if (needLoading) {
                    getView().showContentView();
                }
                getView().showAlbumList(toAlbumBeans(response.getData()));
            }

            @Override
            public void onError(NetworkError error) {
                if (needLoading) {
                    getView().showErrorView();
                } else {
                    getView().showErr(error);
                    // Null tells the view the load failed, as distinct from the empty list
                    // toAlbumBeans returns when there is no data.
                    getView().showAlbumList(null);
                }
            }

            @Override
            public void onComplete() {}
        }, CachePolicy.FIRSTREMOTE, cacheKey, new TypeToken<ApiResponse<AlbumInfos>>(){}.getType());
    }

    private List<AlbumAudioHybridBean> toAlbumBeans(AlbumInfos info) {
        // A missing body or item list becomes an empty list rather than null.
        if (info == null || info.getItems() == null) {
            return new ArrayList<>();
        }
        List<AlbumAudioHybridBean> dataList = new ArrayList<>();
        List<AlbumInfo> albumInfos = info.getItems();
        // uiType 1 gives item type 21 and any other value gives 20; the one type applies to every
        // album on the page.
        int baseType = info.getUiType() == 1 ? 21 : 20;
        for (int i = 0, size = albumInfos.size(); i < size; i++) {
            AlbumAudioHybridBean bean = new AlbumAudioHybridBean();
            bean.setItemType(baseType);
            bean.setAlbumInfo(albumInfos.get(i));
            dataList.add(bean);
        }
        return dataList;
    }
}
