package com.ralbetec.jalnoren.android.story.setting.mvp;

import com.ralbetec.jalnoren.core.mvp.BaseView;
import com.ralbetec.jalnoren.core.mvp.IPresenter;

/**
 * Contract of the help-and-feedback page and its presenter.
 */
public interface StorySettingFeedbackConstract {
    interface View extends BaseView {
    }

    interface Presenter extends IPresenter<View> {
    }
}
