/*
 * Pairs the album detail presenter with its view: the presenter loads the detail and updates the
 * status, and the view receives the detail (null after a failure without the loading view) and a
 * boolean update result.
 */
package com.ralbetec.jalnoren.story.album.mvp;

import com.ralbetec.jalnoren.core.mvp.AudioPlaylistView;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.story.bean.AlbumInfo;

public class AlbumDetailConstract {

    public interface Presenter extends IPresenter<AlbumDetailView> {
        void updateAlbumStatus(long albumid, String albumStatus);
        void loadAlbumDetail(long albumId, boolean needLoading);
    }

    public interface AlbumDetailView extends AudioPlaylistView {
        void showUpdateResult(boolean isSuccess);
        void showAlbumDetail(AlbumInfo albumDetail);
    }
}
