/*
 * Loads one page of a module's audio list and turns it into rows grouped by publish date, each
 * group led by a header row. Today and the five days before map to fixed labels built once in the
 * constructor. The first date outside them gets the label 更早 and sets olderTitleAdded; after that
 * no header is added until a page 0 request clears the flag. Results and errors go to the view,
 * and the loading, content or error view is switched only when the request asked for loading.
 */
package com.ralbetec.jalnoren.android.story.recent.mvp;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.android.story.AudioPlayHelper;
import com.ralbetec.jalnoren.core.mvp.BasePresenter;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;
import com.ralbetec.jalnoren.story.beanV2.AudioListRsp;
import com.ralbetec.jalnoren.story.beanV2.BeanConverter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;

import response.ResponseCallback;
import com.ralbetec.jalnoren.base.response.ResponseWrapper;

import error.ApiException;

import cache.CacheMode;

public class RecentlyUpdatePresenter extends BasePresenter<RecentlyUpdateConstranct.View> implements
    RecentlyUpdateConstranct.Presenter {

  private RecentlyUpdateRepository repository;

  private SimpleDateFormat dateFormat;
  /**
   * Keys are yyyy-MM-dd strings; filled once in the constructor.
   */
  private Map<String, String> dayLabels;

  /**
   * Shared across pages of one listing: once true, toItemList adds no headers, so every later
   * older item joins the 更早 group.
   */
  private boolean olderTitleAdded = false;

  public RecentlyUpdatePresenter() {
    repository = new RecentlyUpdateRepository();
    dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    dayLabels = new HashMap<>();
    Calendar calendar = Calendar.getInstance();
    calendar.getTime();

    // Today's date maps to 今天, the day before to 昨天, and so on down to five days earlier.
    dayLabels.put(dateFormat.format(calendar.getTime()), "今天");
    calendar.add(Calendar.DAY_OF_YEAR, -1);
    dayLabels.put(dateFormat.format(calendar.getTime()), "昨天");
    calendar.add(Calendar.DAY_OF_YEAR, -1);
    dayLabels.put(dateFormat.format(calendar.getTime()), "前天");
    calendar.add(Calendar.DAY_OF_YEAR, -1);
    dayLabels.put(dateFormat.format(calendar.getTime()), "3天前");
    calendar.add(Calendar.DAY_OF_YEAR, -1);
    dayLabels.put(dateFormat.format(calendar.getTime()), "4天前");
    calendar.add(Calendar.DAY_OF_YEAR, -1);
    dayLabels.put(dateFormat.format(calendar.getTime()), "5天前");
  }

  private List<AlbumAudioHybridBean> toItemList(long moduleId, AudioListRsp source) {
    List<AlbumAudioHybridBean> target = new ArrayList<>();
    if (source != null && source.getItems() != null && source.getItems().size() != 0) {
      try {
        // Kotlin's groupBy keeps keys in the order each date first appears, so groups follow the
        // server's item order.
        Map<String, List<AudioListRsp.AudioBean>> map = CollectionsKt
                .groupBy(source.getItems(), RecentlyUpdatePresenter::extractPublishDate);
        Set<String> dates = map.keySet();
        for (String date : dates) {
          // Example: items dated today, today, ten days ago and twelve days ago give a 今天 header
          // with two rows, then a 更早 header followed by both older rows, with no further header.
          if (!olderTitleAdded) {
            AlbumAudioHybridBean bean = new AlbumAudioHybridBean();
            // Type 9 rows carry only a title; type 36 rows below carry the audio info.
            bean.setItemType(9);
            String dateLabel = dayLabels.get(date);
            if (TextUtils.isEmpty(dateLabel)) {
              dateLabel = "更早";
              olderTitleAdded = true;
            }
            bean.setTitle(dateLabel);
            target.add(bean);
          }
          List<AudioListRsp.AudioBean> items = map.get(date);
          for (AudioListRsp.AudioBean audioBean: items) {
            AlbumAudioHybridBean bean = new AlbumAudioHybridBean();
            // Each audio row carries the module id, not an audio id.
            bean.setId(moduleId);
            bean.setItemType(36);
            bean.setAudioInfo(BeanConverter.audioFromBean(audioBean));
            target.add(bean);
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return target;
  }
  @Override
  public void loadPage(final long moduleId, int page, final boolean showLoading) {
    if (showLoading) {
      getView().showLoadingView();
    }
    //重新刷一遍的时候就清理
    if (page == 0) {
      olderTitleAdded = false;
    }
    // This string goes to subscribe together with CacheMode.FIRSTREMOTE and the response type; the
    // request itself comes from repository.fetchPage.
    String url = AudioPlayHelper.ApiUrls.audioListUrl + "/" + moduleId + "/" + page;

    // fetchPage sends its first argument as the moduleid query and its second as page.
    subscribe(repository.fetchPage((int) moduleId, page), new ResponseCallback<AudioListRsp>() {
      @Override
      public void onSuccess(ResponseWrapper<AudioListRsp> response) {
        if (showLoading) {
          getView().showContentView();
        }
        getView().showRecentList(toItemList(moduleId, response.getData()));
      }

      @Override
      public void onError(ApiException apiException) {
        if (showLoading) {
          getView().showErrorView();
        } else {
          // Without loading, the error is shown and the list still receives a null result.
          getView().showErr(apiException);
          getView().showRecentList(null);
        }
      }

      @Override
      public void onAfter() {

      }
    }, CacheMode.FIRSTREMOTE, url, new TypeToken<ResponseWrapper<AudioListRsp>>(){}.getType());
  }

  private static String extractPublishDate(AudioListRsp.AudioBean audioBean) {
    String date = audioBean.getPublishTime();
    // The first ten characters are the group key and must match the yyyy-MM-dd keys of dayLabels
    // to get a day label; a null or shorter publish time throws, and toItemList catches it.
    return date.substring(0, 10);
  }
}
