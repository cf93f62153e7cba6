package com.ralbetec.jalnoren.android.main.softupdate;

import com.ralbetec.jalnoren.core.mvp.BaseView;
import com.ralbetec.jalnoren.core.mvp.IPresenter;

/**
 * The app's self-update screen (SoftUpdateActivity) and its presenter (SoftUpdatePresenter).
 */
public interface SoftUpdateContract {
    interface View extends BaseView {
    }

    interface Presenter extends IPresenter<View> {
    }
}
