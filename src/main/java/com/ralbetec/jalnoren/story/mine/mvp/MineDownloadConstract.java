/*
 * Pairs the download screen's presenter, which loads and deletes local downloads, with a view that
 * receives the rows together with their summed file length.
 */
package com.ralbetec.jalnoren.story.mine.mvp;

import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.mvp.AudioPlaylistView;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;
import com.ralbetec.jalnoren.story.bean.AudioInfo;

import java.util.List;

public class MineDownloadConstract {
    public interface Presenter extends IPresenter<MineDownloadView> {
        /**
         * showLoading selects whether the loading, empty and content states are driven.
         */
        void loadDownloads(boolean showLoading);

        void deleteDownload(AudioInfo audioInfo);
    }

    public interface MineDownloadView extends AudioPlaylistView {
        void showDownloads(List<AlbumAudioHybridBean> items, long totalFileLength);

        void setupRecyclerView();
    }
}
