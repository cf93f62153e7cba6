package com.ralbetec.jalnoren.android.story.setting.mvp;

import com.ralbetec.jalnoren.core.mvp.BasePresenter;

import model.FeedbackApi;

public class StorySettingFeedbackPresenter extends BasePresenter<StorySettingFeedbackConstract$View> implements StorySettingFeedbackConstract$Presenter {
    private FeedbackApi feedbackApi;

    /**
     * One FeedbackApi is created per presenter and kept for its lifetime.
     */
    public StorySettingFeedbackPresenter() {
        feedbackApi = new FeedbackApi();
    }
}
