package com.ralbetec.jalnoren.android.story.scenes.mvp;

import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.mvp.MvpView;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;

import java.util.List;

/**
 * Groups the view and presenter interfaces for the scenes screen. The presenter is bound to its
 * View.
 */
public class ScenesContract {

    public interface View extends MvpView {
        void onDataLoaded(List<AlbumAudioHybridBean> items);

        void showNoMoreData();

        void setTotalCount(int totalCount);

        void replaceItems(List<AlbumAudioHybridBean> items, boolean isAddOtherAudio);
    }

    public interface Presenter extends IPresenter<View> {
        void loadModuleData(long moduleId, int offset, boolean showLoading);

        void loadMoreAlbums(long moduleId, int pageIndex);
    }
}
