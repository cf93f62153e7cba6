/*
 * Defines how the downloads list screen and its presenter talk to each other. The presenter starts
 * work in loadRecords and answers with showAudioList, which carries the list and its total size.
 * For an empty result it answers with initRecyclerView.
 */
package com.ralbetec.jalnoren.story.hicar.record.mvp;

import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.mvp.MvpView;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;

import java.util.List;

/**
 * Description:音频下载
 */
public class DownloadedContract {
    /**
     * 下载列表View
     */
    public interface DownloadedView extends MvpView {
        /**
         * 显示下载音频列表
         */
        void showAudioList(List<AlbumAudioHybridBean> audioInfos, long totalSize);

        /**
         * 显示空列表提示
         */
        void initRecyclerView();

    }

    /**
     * showLoading decides whether the presenter first shows the loading view and later swaps it
     * for the content or empty view.
     */
    public interface Presenter extends IPresenter<DownloadedContract.DownloadedView> {
        /**
         * 加载音频下载列表
         */
        void loadRecords(boolean showLoading);
    }
}
