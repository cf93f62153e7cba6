/*
 * Loads one page of the weekly ranking, converts each returned audio into a list item, and reports
 * the result to the view. isNeedLoading chooses between full-screen loading, content and error
 * states and an inline error followed by a null list. The request goes through
 * BasePresenter.subscribe with a remote-first cache policy. The same page URL is both registered
 * with NetworkManager and used as the cache key.
 */
package com.ralbetec.jalnoren.android.story.rankings.mvp;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.base.http.ResponseCallback;
import com.ralbetec.jalnoren.base.response.ResponseWrapper;
import com.ralbetec.jalnoren.core.mvp.BasePresenter;
import com.ralbetec.jalnoren.core.network.NetworkError;
import com.ralbetec.jalnoren.core.network.NetworkManager;
import com.ralbetec.jalnoren.core.network.cache.CacheConfig;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;
import com.ralbetec.jalnoren.story.beanV2.AudioListRsp;
import com.ralbetec.jalnoren.story.beanV2.BeanConverter;

import java.util.ArrayList;
import java.util.List;

public class WeeklyRankingPresenter extends BasePresenter<WeeklyRankingConstranct.WeeklyRankingView>
        implements WeeklyRankingConstranct.Presenter {

    private WeeklyRankingModel model = new WeeklyRankingModel();

    @Override
    public void loadPage(int pageNum, boolean isNeedLoading) {

        if (isNeedLoading) {
            getView().showLoadingView();
        }
        String weeklyRankingUrl = "https://api.example/v2/audio/weekRank/" + pageNum;
        NetworkManager.getInstance().registerUrl(weeklyRankingUrl);
        subscribe(model.getWeeklyRanking(pageNum), new ResponseCallback<AudioListRsp>() {
            @Override
            public void onError(NetworkError error) {
                // Initial loads swap in the full error view. Later loads keep the list, show the
                // error inline, and still deliver a null result to the view.
                if (isNeedLoading) {
                    getView().showErrorView();
                } else {
                    getView().showErr(error);
                    getView().showRankings(null);
                }
            }

            @Override
            public void onSuccess(ResponseWrapper<AudioListRsp> response) {
                if (isNeedLoading) {
                    getView().showContentView();
                }

                getView().showRankings(convertToAlbums(response.getData().getItems()));

                // Pages count from 0, so page n is the last one when pageCount equals n + 1. For
                // example, with a pageCount of 3, page 2 triggers onLastPage; only exact equality
                // does.
                if (response.getData().getPageCount() == pageNum + 1) {
                    getView().onLastPage();
                }
            }

            @Override
            public void onComplete() {

            }
        }, CacheConfig.CachePolicy.FIRSTREMOTE, weeklyRankingUrl,
                new TypeToken<ResponseWrapper<AudioListRsp>>() {
                }.getType());
    }

    /**
     * Returns a new list in the same order as the input, with one item per audio. Each item gets
     * item type 37 and audio info converted by BeanConverter; an empty input gives an empty list.
     */
    private List<AlbumAudioHybridBean> convertToAlbums(List<AudioListRsp.AudioBean> list) {
        List<AlbumAudioHybridBean> datas = new ArrayList<>();

        for (AudioListRsp.AudioBean bean : list) {
            AlbumAudioHybridBean hybridBean = new AlbumAudioHybridBean();
            hybridBean.setItemType(37);
            hybridBean.setAudioInfo(BeanConverter.audioFromBean(bean));
            datas.add(hybridBean);
        }
        return datas;
    }
}
