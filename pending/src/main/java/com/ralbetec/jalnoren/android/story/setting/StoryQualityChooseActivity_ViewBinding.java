/*
 * Assigns StoryQualityChooseActivity's quality-strategy RecyclerView field from the layout on
 * construction and clears it on unbind, in ButterKnife's binder form.
 */
package com.ralbetec.jalnoren.android.story.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbetec.jalnoren.android.listen.R;

public class StoryQualityChooseActivity_ViewBinding implements Unbinder {
    private StoryQualityChooseActivity target;

    @UiThread
    public StoryQualityChooseActivity_ViewBinding(StoryQualityChooseActivity target, View source) {
        this.target = target;

        // The lookup fails if the id is absent or the view is not a RecyclerView.
        target.listenRvQualityStrategy = Utils.findRequiredViewAsType(source, R.id.story_setting_rv_quality_strategy, "field 'listenRvQualityStrategy'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StoryQualityChooseActivity target = this.target;
        // A second unbind throws, since the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listenRvQualityStrategy = null;
    }
}
