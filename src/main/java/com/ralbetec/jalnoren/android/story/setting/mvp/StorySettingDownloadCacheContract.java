package com.ralbetec.jalnoren.android.story.setting.mvp;

import com.ralbetec.jalnoren.core.mvp.BaseView;
import com.ralbetec.jalnoren.core.mvp.IPresenter;

/**
 * The clear-cache screen: sizes of the listened-audio cache and of the downloads, and clearing each.
 */
public interface StorySettingDownloadCacheContract {

    interface View extends BaseView {
        void showToast(String msg);

        void onCacheSizeLoaded(long size);

        void onDownloadSizeLoaded(long size);
    }

    interface Presenter extends IPresenter<View> {
        void clearDownloadCache();

        void clearAllCache();

        void showCacheSize();

        void showCacheCleared();
    }
}
