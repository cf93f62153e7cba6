/*
 * Loads one page of the weekly ranking for a go_type and an offset through WeeklyRankingModel and
 * reports the result to the View2 view. Each request registers a cache key built from both values
 * with CacheManager. It then subscribes with the FIRSTREMOTE policy and parses the reply into
 * ApiResponse<AlbumAudioHybridServerBean>. On success the AudioInfo items become list rows, and a
 * nextIndex of 0 marks the last page. Reload requests also switch the view between its loading,
 * content and error states.
 */
package com.ralbetec.jalnoren.story.rankings.mvp;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.core.mvp.BasePresenter;
import com.ralbetec.jalnoren.core.network.CacheManager;
import com.ralbetec.jalnoren.core.network.NetworkError;
import com.ralbetec.jalnoren.core.network.cache.CacheConfig.CachePolicy;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridServerBean;
import com.ralbetec.jalnoren.story.bean.AudioInfo;
import com.ralbetec.jalnoren.story.network.ApiResponse;
import com.ralbetec.jalnoren.story.network.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class WeeklyRankingPresenter extends BasePresenter<WeeklyRankingConstranct.View2> implements WeeklyRankingConstranct.Presenter {


    private WeeklyRankingModel model = new WeeklyRankingModel();

    @Override
    public void loadPage(int goType, final int offset, final boolean isReload) {

        // Only a full reload shows the loading view; later pages keep the current list visible.
        if (isReload) {
            getView().showLoadingView();
        }

        // For example, goType 2 and offset 20 give "story/media/list/rankings/2/20", so each page
        // of each category is cached apart.
        String cacheKey = "story/media/list/rankings/" + goType + "/" + offset;
        CacheManager.getInstance().register(cacheKey);
        subscribe(model.getRankings(
                goType, offset
        ), new ResponseCallback<AlbumAudioHybridServerBean>() {

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(NetworkError error) {
                // A failed reload swaps the screen for the error view. A failed later page keeps
                // the list, reports the error and passes null to showItems.
                if (isReload) {
                    getView().showErrorView();
                } else {
                    getView().showErr(error);
                    getView().showItems(null);
                }
            }

            @Override
            public void onSuccess(ApiResponse<AlbumAudioHybridServerBean> response) {
                if (isReload) {
                    getView().showContentView();
                }
                getView().showItems(toRankingItems(response.getData().getItems()));
                // A nextIndex of 0 means no further page exists, and the view then shows its
                // no-more footer.
                if (response.getData().getNextIndex() == 0) {
                    getView().setupRecyclerView();
                }
            }
        },
                CachePolicy.FIRSTREMOTE, cacheKey, new TypeToken<ApiResponse<AlbumAudioHybridServerBean>>() {
                }.getType());

    }

    private List<AlbumAudioHybridBean> toRankingItems(List<AudioInfo> audioInfos) {

        List<AlbumAudioHybridBean> rankingBeans = new ArrayList<>();
        // This makes one row per AudioInfo in server order, each with the same item type 37; an
        // empty input gives an empty list.
        for (int i = 0, size = audioInfos.size(); i < size; i++) {
            AlbumAudioHybridBean rankingBean = new AlbumAudioHybridBean();
            rankingBean.setItemType(37);
            rankingBean.setAudioInfo(audioInfos.get(i));
            rankingBeans.add(rankingBean);
        }
        return rankingBeans;
    }

}
