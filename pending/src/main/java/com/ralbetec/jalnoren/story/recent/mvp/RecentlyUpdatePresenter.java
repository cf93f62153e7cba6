/*
 * Loads one page of recently updated audio for an album and flattens the server's per-day groups
 * into header and audio rows for the view. The constructor maps the yyyy-MM-dd dates of today and
 * the five days before to relative labels, and buildListItems uses that map to title each day
 * header. Days not in the map share a single "更早" header, guarded by showEarlier, which persists
 * across pages and is cleared when page 0 is requested. loadRecentlyUpdate discards the cached
 * entry for the page URL, subscribes with a remote-first policy, and switches whole-screen states
 * only on a first load.
 */
package com.ralbetec.jalnoren.story.recent.mvp;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.core.mvp.BasePresenter;
import com.ralbetec.jalnoren.core.network.CacheManager;
import com.ralbetec.jalnoren.core.network.NetworkError;
import com.ralbetec.jalnoren.core.network.cache.CacheConfig.CachePolicy;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;
import com.ralbetec.jalnoren.story.bean.AudioInfo;
import com.ralbetec.jalnoren.story.network.ApiResponse;
import com.ralbetec.jalnoren.story.network.ResponseCallback;
import com.ralbetec.jalnoren.story.recent.bean.RecentlyUpdateServerBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecentlyUpdatePresenter extends BasePresenter<RecentlyUpdateConstranct.RecentlyUpdateView> implements RecentlyUpdateConstranct.Presenter {

    /**
     * Set once the shared "更早" header has been added, so a later page with older days adds no
     * second one; only a page-0 request clears it.
     */
    private boolean showEarlier = false;
    private RecentlyUpdateApi api = new RecentlyUpdateApi();
    /**
     * Server day names must match this exact pattern to hit the map; a name in any other form is
     * treated as an older day.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Keys are formatted dates and values are display labels, fixed relative to the day this
     * presenter was built.
     */
    private Map<String, String> days = new HashMap<>();

    /**
     * Six entries are filled, each one day before the previous, so dates six or more days back are
     * absent from the map.
     */
    public RecentlyUpdatePresenter(){
        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();//今天
        days.put(sdf.format(date), "今天");
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        days.put(sdf.format(calendar.getTime()), "昨天");
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        days.put(sdf.format(calendar.getTime()), "前天");
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        days.put(sdf.format(calendar.getTime()), "3天前");
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        days.put(sdf.format(calendar.getTime()), "4天前");
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        days.put(sdf.format(calendar.getTime()), "5天前");
    }

    @Override
    public void loadRecentlyUpdate(final long albumId, int pageNumber, final boolean first) {
        if(first){
            getView().showLoadingView();
        }
        // Page 0 starts a fresh list, so the older-days header may be shown again.
        if(pageNumber == 0){
            showEarlier = false;
        }
        final String url = "story/media/newlist/"+pageNumber;
        // The URL is also the cache key passed below; removing it first discards whatever was
        // stored for this page before the fetch.
        CacheManager.getInstance().remove(url);
        subscribe(api.fetch(albumId, pageNumber),
                new ResponseCallback<RecentlyUpdateServerBean>(){

                    @Override
                    public void onError(NetworkError err) {
                        // Only a first load swaps to the full error screen; on a later page the
                        // existing rows stay, the error is reported and showItems receives null
                        // rather than a list.
                        if(first){
                            getView().showErrorView();
                        } else {
                            getView().showErr(err);
                            getView().showItems(null);
                        }
                    }

                    @Override
                    public void onSuccess(ApiResponse<RecentlyUpdateServerBean> response) {
                        if(first){
                            getView().showContentView();
                        }

                        List<RecentlyUpdateServerBean.DayItem> list = response.getData().getItems();
                        List<AlbumAudioHybridBean> albumAudioHybridBeans = buildListItems(albumId, list);
                        getView().showItems(albumAudioHybridBeans);
                    }

                    @Override
                    public void onFinish() {

                    }

                },
                CachePolicy.FIRSTREMOTE, url, new TypeToken<ApiResponse<RecentlyUpdateServerBean>>(){}.getType());
    }

    /**
     * Emits each day's header, when it gets one, followed by one row per audio. Example with
     * showEarlier false and day names today, ten days ago and eleven days ago: header "今天", its
     * audios, header "更早", its audios, then the third day's audios with no header. Any exception
     * stops the loop, and the rows built so far are still returned; a null dayItems gives an empty
     * list.
     */
    private List<AlbumAudioHybridBean> buildListItems(long albumId, List<RecentlyUpdateServerBean.DayItem> dayItems) {
        List<AlbumAudioHybridBean> list = new ArrayList<>();
        try {
            for (int i = 0, len = dayItems.size(); i < len; i++) {
                RecentlyUpdateServerBean.DayItem dayItem = dayItems.get(i);
                AlbumAudioHybridBean header = new AlbumAudioHybridBean();
                // day header item
                header.setItemType(10);
                if(days.containsKey(dayItem.getName())){
                    header.setTitle(days.get(dayItem.getName()));
                    list.add(header);
                }else if(!showEarlier){
                    showEarlier = true;
                    header.setTitle("更早");
                    list.add(header);
                }
                for (AudioInfo audioInfo : dayItem.getItems()) {
                    AlbumAudioHybridBean item = new AlbumAudioHybridBean();
                    // Every audio row carries the album id it was requested for.
                    item.setId(albumId);
                    // recently updated audio item
                    item.setItemType(36);
                    item.setAudioInfo(audioInfo);
                    list.add(item);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return list;
    }
}
