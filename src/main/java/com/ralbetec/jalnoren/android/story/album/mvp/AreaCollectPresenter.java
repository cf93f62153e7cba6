/*
 * Loads pages of area data, either a collection by data id or a page filtered by page id and data
 * id, and turns each returned entry into a list item for the view. The page engine parses each
 * entry; albums and audio get different item types and info, and pageType picks between two album
 * types. When groupByDate is set, items are regrouped by publish date with a title row before each
 * group, using day labels built when the presenter is created. setPageType and setGroupByDate
 * change how later responses are built, since both fields are read only when a response arrives.
 */
package com.ralbetec.jalnoren.android.story.album.mvp;

import android.text.TextUtils;

import com.ralbetec.jalnoren.android.story.album.v2.api.AreaDataApi;
import com.ralbetec.jalnoren.android.story.recommend.v2.AudioAlbumPageAreaData;
import com.ralbetec.jalnoren.android.story.recommend.v2.AudioRefPageAreaData;
import com.ralbetec.jalnoren.android.story.recommend.v2.BasePageAreaData;
import com.ralbetec.jalnoren.android.story.recommend.v2.RecommendAreaKt;
import com.ralbetec.jalnoren.android.story.recommend.v2.pageengin.AreaDataParserDelegate;
import com.ralbetec.jalnoren.base.bean.AgeTagManager;
import com.ralbetec.jalnoren.base.bean.v2.AreaDataItem;
import com.ralbetec.jalnoren.base.bean.v2.AreaDataServerBean;
import com.ralbetec.jalnoren.core.mvp.BasePresenter;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

import app.download.task.DownloadTask;
import zg.ResponseCallback;
import com.ralbetec.jalnoren.base.response.ResponseWrapper;

public class AreaCollectPresenter extends BasePresenter<AreaCollectContract$View> implements AreaCollectContract$Presenter {
    /**
     * Only the value 2 changes anything: album items then get type 21 instead of 20.
     */
    private int pageType;
    private boolean groupByDate;
    private SimpleDateFormat dateFormat;
    /**
     * Maps yyyy-MM-dd strings to day labels from today back five days. It is filled once in the
     * initializer below, so a presenter kept past midnight labels dates relative to the day it was
     * created.
     */
    private Map<String,String> titleByDate;
    /**
     * Once the "更早" title is placed, later groups get no title. Each load request resets this.
     */
    private boolean titleAdded = false;
    private String areaCode = "";
    private AreaDataApi areaDataApi = new AreaDataApi();
    /**
     * Passed with every audio entry to the audio conversion in buildItems.
     */
    private String pageTitle = "音频集合页";
    /**
     * Parses one AreaDataItem at a time; buildItems passes empty strings for all of its context
     * arguments.
     */
    private AreaDataParserDelegate pageEngine = new AreaDataParserDelegate();
    private AlbumApi api = new AlbumApi();
    {
        // Section titles for today and the five days before it
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        titleByDate = new HashMap<>();
        Calendar calendar = Calendar.getInstance();
        calendar.getTime();
        titleByDate.put(dateFormat.format(calendar.getTime()),"今天");
        calendar.add(Calendar.DAY_OF_YEAR,-1);
        titleByDate.put(dateFormat.format(calendar.getTime()),"昨天");
        calendar.add(Calendar.DAY_OF_YEAR,-1);
        titleByDate.put(dateFormat.format(calendar.getTime()),"前天");
        calendar.add(Calendar.DAY_OF_YEAR,-1);
        titleByDate.put(dateFormat.format(calendar.getTime()),"3天前");
        calendar.add(Calendar.DAY_OF_YEAR,-1);
        titleByDate.put(dateFormat.format(calendar.getTime()),"4天前");
        calendar.add(Calendar.DAY_OF_YEAR,-1);
        titleByDate.put(dateFormat.format(calendar.getTime()),"5天前");
    }

    @Override
    public void loadCollectData(int page, String dataId, boolean showLoading) {
        if (showLoading) {
            getView().showLoadingView();
        }
        // Reset before the request so the new response starts with titles again. Both load methods
        // reset it, so every page, later ones included, can place its own "更早" title.
        titleAdded = false;
        // Requests pages of 20, filtered by the current age value from AgeTagManager.
        subscribe(areaDataApi.getCollectData(dataId,page,20, AgeTagManager.getAgeValue()), new ResponseCallback<AreaDataServerBean>() {
            @Override
            public void onSuccess(ResponseWrapper<AreaDataServerBean> baseRsp) {
                if (showLoading) {
                    getView().showContentView();
                }
                getView().showAreaItems(page,baseRsp.data,buildItems(baseRsp.data));
            }

            @Override
            public void onError(DownloadTask downloadTask) {
                if (showLoading) {
                    getView().showErrorView();
                } else {
                    getView().showErr(downloadTask);
                    // Both the data and the items are null here, while a successful empty response
                    // gives a non-null empty list.
                    getView().showAreaItems(page,null,null);
                }
            }

            @Override
            public void onAfter() {

            }
        });
    }

    @Override
    public void loadFilteredPage(int page, String pageId, String dataId, boolean showLoading) {
        if (showLoading) {
            getView().showLoadingView();
        }
        titleAdded = false;
        // Uses the same page size and age filter as loadCollectData, but the request is keyed by
        // page id and data id.
        subscribe(areaDataApi.getAreaInfoData(pageId,dataId,page,20,AgeTagManager.getAgeValue()), new ResponseCallback<AreaDataServerBean>() {
            @Override
            public void onSuccess(ResponseWrapper<AreaDataServerBean> baseRsp) {
                if (showLoading) {
                    getView().showContentView();
                }
                getView().showAreaItems(page,baseRsp.data,buildItems(baseRsp.data));
            }

            @Override
            public void onError(DownloadTask downloadTask) {
                if (showLoading) {
                    getView().showErrorView();
                } else {
                    getView().showErr(downloadTask);
                    getView().showAreaItems(page,null,null);
                }
            }

            @Override
            public void onAfter() {

            }
        });
    }

    /**
     * res must not be null, because only its data list is checked. A null or empty data list gives
     * a new empty list.
     */
    private List<AlbumAudioHybridBean> buildItems(AreaDataServerBean res) {
        if (res.getData() == null || res.getData().isEmpty()) {
            return new ArrayList<>();
        }
        List<AlbumAudioHybridBean> items = new ArrayList<>();
        List<AreaDataItem> builders = res.getData();
        for (int i = 0; i < builders.size(); i++) {
            AlbumAudioHybridBean item = new AlbumAudioHybridBean();
            AreaDataItem data = builders.get(i);
            BasePageAreaData d = pageEngine.parseItem("", "", "", "", "", data);
            if (d instanceof AudioAlbumPageAreaData) {
                item.setItemType(itemTypeFor(pageType,true));
                item.setAlbumInfo(RecommendAreaKt.toAlbumInfo((AudioAlbumPageAreaData) d,data.getDataCode()));
                item.setDataCode(data.getDataCode());
            } else if (d instanceof AudioRefPageAreaData) {
                item.setItemType(itemTypeFor(pageType,false));
                item.setAudioInfo(RecommendAreaKt.toAudioInfoWithPlayState((AudioRefPageAreaData) d,pageTitle,data.getPublicDate()));
                item.setDataCode(data.getDataCode());
            }
            items.add(item);
        }
        if (groupByDate) {
            // Group by publish date and put a date title before each group until an "earlier" title was added
            List<AlbumAudioHybridBean> _items = new ArrayList<>();
            // Items with audio info need a publish time of at least 10 characters. Kotlin's
            // groupBy keeps groups in the order their first item appears.
            Map<String, List<AlbumAudioHybridBean>> group = CollectionsKt.groupBy(items, AreaCollectPresenter::dateKeyOf);
            // Worked example: groups keyed today, two days ago, ten days ago and eleven days ago
            // get the titles "今天", "前天" and "更早". The eleven-day group then gets no title, but its
            // rows are still added.
            for (String key : group.keySet()) {
                // Title rows have type 9. A date with no title gets "更早", and the groups after it
                // get no title. Rows without a date key get no title.
                if (!titleAdded && !TextUtils.isEmpty(key)) {
                    AlbumAudioHybridBean item = new AlbumAudioHybridBean();
                    item.setItemType(9);
                    String value = titleByDate.get(key);
                    if (TextUtils.isEmpty(value)) {
                        titleAdded = true;
                        value = "更早";
                    }
                    item.setTitle(value);
                    _items.add(item);
                }
                // Rows with an empty key, such as albums, are not copied. So once any row has a
                // date, the albums are left out of the grouped list.
                if (!TextUtils.isEmpty(key) && group.get(key) != null)
                    _items.addAll(group.get(key));
            }
            // An empty result, as when no row has a date, keeps the ungrouped list instead of
            // clearing it.
            if (!_items.isEmpty()) {
                items.clear();
                items.addAll(_items);
            }
        }
        return items;
    }

    /**
     * Album entries get 21 when the page type is 2 and 20 otherwise; audio entries get 35 for any
     * page type.
     */
    private int itemTypeFor(int type, boolean album) {
        if (album) {
            if (type != 2) {
                return 20;
            }
            return 21;
        }
        return 35;
    }

    /**
     * Rows without audio info, such as albums, key to the empty string. Other rows key to the
     * first ten characters of the publish time, which match the titleByDate keys when the time
     * starts with yyyy-MM-dd.
     */
    private static String dateKeyOf(AlbumAudioHybridBean item) {
        if (item.getAudioInfo() == null) {
            return "";
        }
        return item.getAudioInfo().getPublishTime().substring(0,10);
    }

    @Override
    public void setAreaCode(String code) {
        this.areaCode = code;
    }

    /**
     * Read by buildItems each time a response arrives, so set it before loading for it to affect
     * the first page.
     */
    public void setPageType(int _id) {
        this.pageType = _id;
    }

    /**
     * Like setPageType, this takes effect only for responses that arrive after the call.
     */
    public void setGroupByDate(boolean group) {
        this.groupByDate = group;
    }
}
