/*
 * Declares the contract between the album detail screen and its presenter. The view receives album
 * info and a full list of audio rows, and the presenter loads both by album id.
 */
package com.ralbetec.jalnoren.story.hicar.album.mvp;

import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.mvp.MvpView;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;
import com.ralbetec.jalnoren.story.bean.AlbumInfo;

import java.util.List;

public class AlbumDetailConstract {

    public interface View2 extends MvpView {

        void initRecyclerView();
        void showAlbumDetail(AlbumInfo albumDetail);
        /**
         * Receives the full replacement list of rows built by the presenter. The list can be
         * empty.
         */
        void resetPlayState(List<AlbumAudioHybridBean> albumAudioHybridBeans);
    }

    public interface Presenter extends IPresenter<View2> {

        void loadAudios(long albumId);
        void loadAlbumDetail(long albumId, boolean showLoading);
    }
}
