/*
 * Pairs the view and presenter for an album's audio list: the presenter loads the audios for an
 * album id and queues downloads for a list of beans, while the view receives the list or shows an
 * empty state.
 */
package com.ralbetec.jalnoren.android.story.album.mvp;

import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.mvp.MvpView;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;

import java.util.List;

public class AlbumDetailAudioListConstract {

    public interface AlbumDetailAudioListView extends MvpView {

        void showAudioList(List<AlbumAudioHybridBean> audios);

        void showEmptyView();
    }

    public interface Presenter extends IPresenter<AlbumDetailAudioListView> {

        void loadAlbumAudios(long albumId);

        void downloadAudios(List<AlbumAudioHybridBean> audios);
    }
}
