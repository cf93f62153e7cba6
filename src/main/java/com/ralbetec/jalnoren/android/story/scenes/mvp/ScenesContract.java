package com.ralbetec.jalnoren.android.story.scenes.mvp;

import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.mvp.MvpView;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;

import java.util.List;

/**
 * Groups the view and presenter interfaces for the scenes screen. The presenter is bound to a
 * ScenesView.
 */
public class ScenesContract {

    public interface ScenesView extends MvpView {
        void showErrorState(int code);

        void showMoreAudios(List<AlbumAudioHybridBean> tempItems);

        void showAudios(List<AlbumAudioHybridBean> tempItems, boolean b);

        void showEmpty();
    }

    public interface Presenter extends IPresenter<ScenesView> {
        void loadAudiosWithRefresh(long albumId, int page, boolean autoRefresh);

        void loadAudios(long albumId, int pageSize);
    }
}
