/*
 * Loads album pages for a module or for a tag search through AlbumApi and hands the view a list of
 * hybrid items built from the response. Both loads follow the same path: optionally show the
 * loading screen, subscribe to the request, then on success switch to content and deliver the
 * converted list. On failure they choose between an error screen and an inline error. Each
 * converted item takes its display type from the view at the time of conversion.
 */
package com.ralbetec.jalnoren.android.story.album.mvp;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.android.story.AudioPlayHelper.ApiUrls;
import com.ralbetec.jalnoren.core.mvp.BasePresenter;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;
import com.ralbetec.jalnoren.story.beanV2.AlbumListRsp;
import com.ralbetec.jalnoren.story.beanV2.BeanConverter;
import com.ralbetec.jalnoren.story.beanV2.SearchAlbumListRsp;

import java.util.ArrayList;
import java.util.List;

import app.download.task.DownloadTask;
import cache.CacheMode;
import zg.ResponseCallback;
import com.ralbetec.jalnoren.base.response.ResponseWrapper;

public class AlbumListPresenter extends BasePresenter<AlbumListConstranct.AlbumListView> implements AlbumListConstranct.Presenter {

    private AlbumApi api = new AlbumApi();

    /**
     * showLoading picks the full-screen flow: loading first, then content or error. Without it, no
     * screen change is requested and the view gets only the list or an inline error.
     */
    @Override
    public void loadAlbumList(final long moduleId, final int page, final boolean showLoading) {
        if (showLoading)
            getView().showLoadingView();
        // The cache key is per module and page. For example, moduleId 7 and page 2 give
        // albumListUrl + "/7/2", so each page is cached on its own.
        String cacheKey = ApiUrls.albumListUrl + "/" + moduleId + "/" + page;
        // The long id is narrowed to int for the query, so ids beyond the int range wrap around.
        subscribe(api.fetchAlbumList((int) moduleId, page), new ResponseCallback<AlbumListRsp>() {
            @Override
            public void onSuccess(ResponseWrapper<AlbumListRsp> res) {
                if (showLoading) {
                    getView().showContentView();
                }
                getView().showAlbumList(toAlbumItems(res.getData()));
            }

            @Override
            public void onError(DownloadTask err) {
                if (showLoading) {
                    getView().showErrorView();
                } else {
                    // In the quiet case the view gets the error and then a null list. On success,
                    // an empty response instead yields an empty list.
                    getView().showErr(err);
                    getView().showAlbumList(null);
                }
            }

            @Override
            public void onAfter() {
            }
        }, CacheMode.FIRSTREMOTE, cacheKey, new TypeToken<ResponseWrapper<AlbumListRsp>>() {
        }.getType());
    }

    @Override
    public void searchAlbums(String text,int type, final int page, final boolean showLoading) {
        if (showLoading)
            getView().showLoadingView();
        // Search results are subscribed without a cache mode or key, unlike loadAlbumList.
        subscribe(api.searchAlbumList(text,type, page), new ResponseCallback<SearchAlbumListRsp>() {
            @Override
            public void onSuccess(ResponseWrapper<SearchAlbumListRsp> rsp) {
                if (showLoading) {
                    getView().showContentView();
                }
                getView().showAlbumList(toSearchItems(rsp.getData()));
            }

            @Override
            public void onError(DownloadTask err) {
                if (showLoading) {
                    getView().showErrorView();
                } else {
                    getView().showErr(err);
                    getView().showAlbumList(null);
                }
            }

            @Override
            public void onAfter() {
            }
        });
    }

    /**
     * Converts each album bean with BeanConverter, in response order. A null response, a null item
     * list or an empty list all give a new empty list, never null, so the view can tell an empty
     * success apart from the null it gets on a quiet error.
     */
    private List<AlbumAudioHybridBean> toAlbumItems(AlbumListRsp res) {
        if (res == null || res.getItems() == null || res.getItems().size() == 0) {
            return new ArrayList<>();
        }
        List<AlbumAudioHybridBean> items = new ArrayList<>();
        List<AlbumListRsp.AlbumBean> hint = res.getItems();
        // Read once per response, so every item on one page shares the type the view reports at
        // that moment.
        int itemtype = getView().getItemType();
        for (AlbumListRsp.AlbumBean item : hint) {
            AlbumAudioHybridBean album = new AlbumAudioHybridBean();
            album.setItemType(itemtype);
            album.setAlbumInfo(BeanConverter.albumFromBean(item));
            items.add(album);
        }
        return items;
    }

    /**
     * Same conversion as toAlbumItems, but for the tag search list and with its own converter.
     */
    private List<AlbumAudioHybridBean> toSearchItems(SearchAlbumListRsp res) {
        if (res == null || res.getTagAlbumList() == null || res.getTagAlbumList().size() == 0) {
            return new ArrayList<>();
        }
        List<AlbumAudioHybridBean> items = new ArrayList<>();
        List<SearchAlbumListRsp.SearchAlbumBean> hint = res.getTagAlbumList();
        int itemtype = getView().getItemType();
        for (SearchAlbumListRsp.SearchAlbumBean item : hint) {
            AlbumAudioHybridBean album = new AlbumAudioHybridBean();
            album.setItemType(itemtype);
            album.setAlbumInfo(BeanConverter.albumFromSearchBean(item));
            items.add(album);
        }
        return items;
    }

}
