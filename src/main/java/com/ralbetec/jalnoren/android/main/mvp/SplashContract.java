package com.ralbetec.jalnoren.android.main.mvp;

import com.ralbetec.jalnoren.core.mvp.BaseView;
import com.ralbetec.jalnoren.core.mvp.IPresenter;

/**
 * The splash screen and its presenter (SplashPresenter).
 */
public interface SplashContract {
    interface View extends BaseView {
    }

    interface Presenter extends IPresenter<View> {
        /**
         * Sets up what the app needs before the main screen: settings listener and download storage.
         */
        void preload();
    }
}
