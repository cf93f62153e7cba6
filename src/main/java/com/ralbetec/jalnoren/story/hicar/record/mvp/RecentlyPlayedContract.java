/*
 * Defines how the recently played screen and its presenter talk to each other. The presenter loads
 * through loadRecords and answers with resetPlayState for the list, or with initRecyclerView for
 * the empty state.
 */
package com.ralbetec.jalnoren.story.hicar.record.mvp;

import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.mvp.MvpView;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;

import java.util.List;

public class RecentlyPlayedContract {
    public interface RecentlyPlayedView extends MvpView {
        /**
         * 展示最近播放音频列表
         */
        void resetPlayState(List<AlbumAudioHybridBean> audioList);

        /**
         * 显示空列表提示
         */
        void initRecyclerView();

    }

    public interface Presenter extends IPresenter<RecentlyPlayedContract.RecentlyPlayedView> {
        /**
         * 加载音频播放记录
         */
        void loadRecords(boolean showLoading);
    }
}
