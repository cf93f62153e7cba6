/*
 * Pairs the album list presenter, which loads one page of an album's list, with a view that
 * receives that page as hybrid beans, or null after a failed load without the loading view.
 */
package com.ralbetec.jalnoren.story.album.mvp;

import com.ralbetec.jalnoren.core.mvp.AudioPlaylistView;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;

import java.util.List;

/**
 * 专辑
 * 专辑列表的 mvp 定义
 */

public class AlbumListConstranct {

    public interface Presenter extends IPresenter<AlbumListView> {
        void loadAlbumList(long albumId, int page, boolean needLoading);
    }

    public interface AlbumListView extends AudioPlaylistView {
        void showAlbumList(List<AlbumAudioHybridBean> albumInfos);
    }
}
