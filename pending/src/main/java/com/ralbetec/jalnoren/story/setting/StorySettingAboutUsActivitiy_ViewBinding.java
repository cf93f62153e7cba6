package com.ralbetec.jalnoren.story.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbetec.jalnoren.story.R;

public class StorySettingAboutUsActivitiy_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which uses that null as its sign that the bindings were already
     * released.
     */
    private StorySettingAboutUsActivitiy target;

    private View appIconView;
    private View copyrightDetailView;
    private View contactUsView;

    @UiThread
    public StorySettingAboutUsActivitiy_ViewBinding(final StorySettingAboutUsActivitiy target, View source) {
        this.target = target;

        View view;
        // The lookup fails if the id is absent or the view is not a TextView; the quoted string
        // names the field in that error.
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.story_setting_about_us_tv_version, "field 'tvVersion'", TextView.class);
        target.tvCopyright = Utils.findRequiredViewAsType(source, R.id.story_setting_about_us_tv_copyright, "field 'tvCopyright'", TextView.class);
        view = Utils.findRequiredView(source, R.id.story_setting_about_us_iv_app, "method 'onClickAppIcon'");
        appIconView = view;
        // The debouncing listener ignores a click that comes before the previously accepted one is
        // handled, so each counted icon tap must be a separate press.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAppIcon();
            }
        });
        view = Utils.findRequiredView(source, R.id.story_setting_about_us_tv_copyright_detail, "method 'onClickCopyrightDetail'");
        copyrightDetailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCopyrightDetail();
            }
        });
        view = Utils.findRequiredView(source, R.id.story_setting_about_us_tv_contact_us, "method 'onClickContactUs'");
        contactUsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickContactUs();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local before the field is cleared, so the remaining steps can
        // still reach the activity.
        StorySettingAboutUsActivitiy target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity's view fields are nulled so they no longer point at views after unbinding.
        target.tvVersion = null;
        target.tvCopyright = null;

        // Listeners are removed so that the views stop calling back into the activity.
        appIconView.setOnClickListener(null);
        appIconView = null;
        copyrightDetailView.setOnClickListener(null);
        copyrightDetailView = null;
        contactUsView.setOnClickListener(null);
        contactUsView = null;
    }
}
