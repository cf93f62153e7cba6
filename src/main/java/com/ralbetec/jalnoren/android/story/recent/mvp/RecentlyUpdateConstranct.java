package com.ralbetec.jalnoren.android.story.recent.mvp;

import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.mvp.MvpView;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;

import java.util.List;

/**
 * Contract between the recently updated list view and its presenter; results arrive through
 * showRecentList.
 */
public class RecentlyUpdateConstranct {

    public interface View extends MvpView {

        void showRecentList(List<AlbumAudioHybridBean> datas);

    }

    public interface Presenter extends IPresenter<View> {

        void loadPage(long emptyId,int pageNum, boolean isNeedLoading);
    }

}
