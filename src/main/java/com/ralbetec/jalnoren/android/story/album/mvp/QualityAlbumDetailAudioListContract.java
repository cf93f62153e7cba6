/*
 * Declares the contract for a quality album's audio list. The presenter loads audios, changes the
 * sort type, loads pages by id, tab index, sort type and page, and reports the current audio. The
 * view shows either a full list or a page tagged with its sort type, returns its current list, and
 * switches among loading, error, empty and content states.
 */
package com.ralbetec.jalnoren.android.story.album.mvp;

import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.mvp.MvpView;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;

import java.util.List;

public class QualityAlbumDetailAudioListContract {

    public interface QualityAlbumDetailAudioListView extends MvpView {

        void showAudioList(List<AlbumAudioHybridBean> audios);

        void showPagedAudios(int sortType, List<AlbumAudioHybridBean> audios);

        List<AlbumAudioHybridBean> getAudioList();

        void showEmptyView();

        void showLoading();

        void showError();

        void showContent();
    }

    public interface Presenter extends IPresenter<QualityAlbumDetailAudioListView> {

        void loadAudios();

        void setSortType(int sortType);

        void loadPage(long id, int tabIndex, int sortType, int page);

        AlbumAudioHybridBean getCurrentAudio();
    }
}
