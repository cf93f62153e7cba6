/*
 * Connects three views found in a fragment's root to its click handlers and releases them again.
 * The constructor looks up each view as required, so a missing one raises an error at bind time,
 * and wraps each handler in ButterKnife's DebouncingOnClickListener. It only wires clicks; the
 * fragment's own view fields are found separately in its initView.
 */
package com.ralbetec.jalnoren.story.audio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbetec.jalnoren.story.R;

public class AudioBottomPlayerFragment_ViewBinding implements Unbinder {
    private AudioBottomPlayerFragment target;

    private View containerView;
    private View controlView;
    private View nextView;

    @UiThread
    public AudioBottomPlayerFragment_ViewBinding(final AudioBottomPlayerFragment target, View source) {
        this.target = target;

        View view;
        containerView = Utils.findRequiredView(source, R.id.story_bottom_mini_player_cl_container, "method 'onClickMiniPlayer'");
        containerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMiniPlayer();
            }
        });

        view = Utils.findRequiredView(source, R.id.story_bottom_mini_player_iv_control, "method 'onClickPlayerControlImg'");
        controlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPlayerControlImg();
            }
        });

        view = Utils.findRequiredView(source, R.id.story_bottom_mini_player_iv_next, "method 'onClickPlayerNextImg'");
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPlayerNextImg();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // target doubles as the bound flag: after the first unbind it is null, so a second call
        // throws instead of touching cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing each listener drops the anonymous classes that hold the fragment, so the views
        // no longer call into it.
        containerView.setOnClickListener(null);
        containerView = null;
        controlView.setOnClickListener(null);
        controlView = null;
        nextView.setOnClickListener(null);
        nextView = null;
    }
}
