package com.ralbetec.jalnoren.android.story.setting.mvp;

import com.ralbetec.jalnoren.core.mvp.BasePresenter;

import com.ralbetec.jalnoren.android.story.setting.feedback.vm.FeedbackApiModel;

public class StorySettingFeedbackPresenter extends BasePresenter<StorySettingFeedbackConstract.View> implements StorySettingFeedbackConstract.Presenter {
    private FeedbackApiModel feedbackApi;

    /**
     * One FeedbackApiModel is created per presenter and kept for its lifetime.
     */
    public StorySettingFeedbackPresenter() {
        feedbackApi = new FeedbackApiModel();
    }
}
