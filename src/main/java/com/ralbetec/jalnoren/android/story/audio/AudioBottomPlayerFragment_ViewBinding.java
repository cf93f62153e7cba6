/*
 * Binds click handling for three views of the mini player: the bar, the play control and the next
 * button. Each gets a DebouncingOnClickListener that forwards to the matching fragment method. The
 * constructor keeps the views so that unbind can remove those listeners and drop every reference;
 * a second unbind throws.
 */
package com.ralbetec.jalnoren.android.story.audio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbetec.jalnoren.android.listen.R;

public class AudioBottomPlayerFragment_ViewBinding implements Unbinder {
    private AudioBottomPlayerFragment target;

    private View miniPlayerView;
    private View controlButtonView;
    private View nextButtonView;

    @UiThread
    public AudioBottomPlayerFragment_ViewBinding(final AudioBottomPlayerFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is not present under source, and the quoted text
        // names the bound method in that error.
        view = Utils.findRequiredView(source, R.id.story_bottom_mini_player_cl_container, "method 'onClickMiniPlayer'");
        miniPlayerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickMiniPlayer();
            }
        });
        view = Utils.findRequiredView(source, R.id.story_bottom_mini_player_iv_control, "method 'onClickPlayerControlImg'");
        controlButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickPlayerControlImg();
            }
        });
        view = Utils.findRequiredView(source, R.id.story_bottom_mini_player_iv_next, "method 'onClickPlayerNextImg'");
        nextButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickPlayerNextImg();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target first makes any later unbind throw, instead of touching the views that
        // are set to null below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        miniPlayerView.setOnClickListener(null);
        miniPlayerView = null;
        controlButtonView.setOnClickListener(null);
        controlButtonView = null;
        nextButtonView.setOnClickListener(null);
        nextButtonView = null;
    }
}
