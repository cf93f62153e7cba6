/*
 * Binds the feedback screen to StorySettingFeedbackActivity. It stores etContent, etContact and
 * tvHwTips on the target and attaches debounced click listeners that forward to onClickHwTips,
 * onClickSubmit and onClickJoinUs. The three clicked views are kept so unbind can remove their
 * listeners. unbind clears the fields and listeners; a second call throws IllegalStateException
 * because target is already null.
 */
package com.ralbetec.jalnoren.story.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbetec.jalnoren.story.R;

public class StorySettingFeedbackActivity_ViewBinding implements Unbinder {
    private StorySettingFeedbackActivity target;

    private View hwTipsView;
    private View submitView;
    private View joinUsView;

    @UiThread
    public StorySettingFeedbackActivity_ViewBinding(final StorySettingFeedbackActivity target, View source) {
        this.target = target;

        View view;
        // Both inputs are checked against TextView, so the layout views must be TextView or a
        // subclass; a missing id or wrong type fails with the quoted field name.
        target.etContent = Utils.findRequiredViewAsType(source, R.id.story_setting_feedback_et_content, "field 'etContent'", TextView.class);
        target.etContact = Utils.findRequiredViewAsType(source, R.id.story_setting_feedback_et_contact, "field 'etContact'", TextView.class);
        // One lookup serves both the field and the click handler, so the error description names
        // both.
        view = Utils.findRequiredView(source, R.id.story_setting_feedback_tv_hw_tips, "field 'tvHwTips' and method 'onClickHwTips'");
        // castView fails if the view found under this id is not a TextView.
        target.tvHwTips = Utils.castView(view, R.id.story_setting_feedback_tv_hw_tips, "field 'tvHwTips'", TextView.class);
        hwTipsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickHwTips();
            }
        });
        view = Utils.findRequiredView(source, R.id.story_setting_feedback_tv_submit, "method 'onClickSubmit'");
        submitView = view;
        // The submit handler is behind the same debouncing listener, so a fast double press sends
        // one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSubmit();
            }
        });
        view = Utils.findRequiredView(source, R.id.story_setting_feedback_tv_join_us, "method 'onClickJoinUs'");
        joinUsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickJoinUs();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        StorySettingFeedbackActivity target = this.target;
        // A second unbind throws here because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All three view fields of the activity are cleared, including tvHwTips, which also had a
        // click listener.
        target.etContent = null;
        target.etContact = null;
        target.tvHwTips = null;

        // Each kept view has its listener removed before it is dropped, so none can call the
        // activity after unbinding.
        hwTipsView.setOnClickListener(null);
        hwTipsView = null;
        submitView.setOnClickListener(null);
        submitView = null;
        joinUsView.setOnClickListener(null);
        joinUsView = null;
    }
}
