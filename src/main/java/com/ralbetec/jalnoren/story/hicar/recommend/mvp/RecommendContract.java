/*
 * Pairs a view and presenter for the recommendation screen: the presenter loads the home feed,
 * audio pages and weekly ranking, and the view receives home rows, audio pages and an end-of-list
 * signal.
 */
package com.ralbetec.jalnoren.story.hicar.recommend.mvp;

import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.mvp.MvpView;
import com.ralbetec.jalnoren.story.bean.RecommendBean;

import java.util.List;

public class RecommendContract {
    public interface RecommendView extends MvpView {
        void showRecommendList(List<RecommendBean> beans);

        void showAudioList(List<RecommendBean> beans);

        void showNoMore();
    }

    public interface Presenter extends IPresenter<RecommendView> {
        void loadHome(boolean isShowErrorView);

        void loadWeekRanking();

        int getAudioStartIndex();

        void loadAudioPage(int nextPage);
    }
}
