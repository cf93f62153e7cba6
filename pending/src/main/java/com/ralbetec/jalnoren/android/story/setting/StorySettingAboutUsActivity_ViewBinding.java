/*
 * Binds StorySettingAboutUsActivity to its layout: two text views are assigned to the activity's
 * fields, and four views get debounced click listeners that call the matching activity handler.
 * The clicked views are kept in this binding's fields so that unbind can remove their listeners.
 * unbind also nulls the activity's fields and can run only once.
 */
package com.ralbetec.jalnoren.android.story.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbetec.jalnoren.android.listen.R;

public class StorySettingAboutUsActivity_ViewBinding implements Unbinder {
    private StorySettingAboutUsActivity target;

    /**
     * Held only so that unbind can detach the listeners set in the constructor.
     */
    private View viewAppIcon;
    private View viewUserProtocol;
    private View viewCopyrightDetail;
    private View viewContactUs;

    @UiThread
    public StorySettingAboutUsActivity_ViewBinding(final StorySettingAboutUsActivity target, View source) {
        this.target = target;

        // Scratch reference reused for each clickable view in turn.
        View view;
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.story_setting_about_us_tv_version, "field 'tvVersion'", TextView.class);
        target.tvCopyright = Utils.findRequiredViewAsType(source, R.id.story_setting_about_us_tv_copyright, "field 'tvCopyright'", TextView.class);
        // findRequiredView throws when the id is absent; the string names the member for that
        // error.
        view = Utils.findRequiredView(source, R.id.story_setting_about_us_iv_app, "method 'onClickAppIcon'");
        viewAppIcon = view;
        // DebouncingOnClickListener ignores rapid repeated clicks, so a quick double tap does not
        // run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickAppIcon();
            }
        });
        view = Utils.findRequiredView(source, R.id.story_setting_about_us_tv_user_protocol, "method 'onClickUserProtocol'");
        viewUserProtocol = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickUserProtocol();
            }
        });
        view = Utils.findRequiredView(source, R.id.story_setting_about_us_tv_copyright_detail, "method 'onClickCopyrightDetail'");
        viewCopyrightDetail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCopyrightDetail();
            }
        });
        view = Utils.findRequiredView(source, R.id.story_setting_about_us_tv_contact_us, "method 'onClickContactUs'");
        viewContactUs = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickContactUs();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        StorySettingAboutUsActivity target = this.target;
        // Guards against a second call; target is nulled before the fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvVersion = null;
        target.tvCopyright = null;

        // Removing the listeners stops these views from holding the anonymous listeners, which
        // reference the activity.
        viewAppIcon.setOnClickListener(null);
        viewAppIcon = null;
        viewUserProtocol.setOnClickListener(null);
        viewUserProtocol = null;
        viewCopyrightDetail.setOnClickListener(null);
        viewCopyrightDetail = null;
        viewContactUs.setOnClickListener(null);
        viewContactUs = null;
    }
}
