/*
 * Declares the weekly ranking contract: the presenter loads a page by number, and the view
 * receives the converted items plus a signal once the last page has arrived.
 */
package com.ralbetec.jalnoren.android.story.rankings.mvp;

import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.mvp.MvpView;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;

import java.util.List;

public class WeeklyRankingConstranct {

    public interface WeeklyRankingView extends MvpView {

        void showRankings(List<AlbumAudioHybridBean> datas);

        void onLastPage();

    }

    public interface Presenter extends IPresenter<WeeklyRankingView> {

        void loadPage(int pageNum, boolean isNeedLoading);
    }

}
