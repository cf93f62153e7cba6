/*
 * Binds the scene audio playlist fragment's views and click handlers with ButterKnife, and clears
 * them again. The constructor looks up each view in source by id and stores it on the target's
 * fields. It attaches debouncing click listeners that forward to the target's handler methods, and
 * keeps the three clickable views here so unbind can detach their listeners. unbind may run only
 * once; afterwards the target's view fields are null.
 */
package com.ralbetec.jalnoren.android.story.scenesaudio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbetec.jalnoren.android.listen.R;

public class ScenesAudioPlaylistFragment_ViewBinding implements Unbinder {
    private ScenesAudioPlaylistFragment target;

    private View viewPlayListLayout;

    private View viewCircleMode;

    private View viewAudioControl;

    @UiThread
    public ScenesAudioPlaylistFragment_ViewBinding(final ScenesAudioPlaylistFragment target, View source) {
        this.target = target;

        View view;
        // A click on the whole playlist layout calls onClickCloseBtn. findRequiredView throws if
        // the id is absent, and the quoted text names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.story_audio_play_list_layout, "field 'clPlayListLayout' and method 'onClickCloseBtn'");
        target.clPlayListLayout = Utils.castView(view, R.id.story_audio_play_list_layout, "field 'clPlayListLayout'", LinearLayout.class);
        viewPlayListLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCloseBtn();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.story_audio_play_list_tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.story_audio_play_list_iv_circle_mode, "field 'ivCircleMode' and method 'onClickCircleMode'");
        target.ivCircleMode = Utils.castView(view, R.id.story_audio_play_list_iv_circle_mode, "field 'ivCircleMode'", ImageView.class);
        viewCircleMode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCircleMode();
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.story_audio_play_list_rv_list, "field 'recyclerView'", RecyclerView.class);
        target.clPlayListContent = Utils.findRequiredViewAsType(source, R.id.story_audio_play_list_scene_content, "field 'clPlayListContent'", ConstraintLayout.class);
        // The play button is bound only for its click handler and is stored in no field on the
        // target, so viewAudioControl is the only reference kept for unbinding.
        view = Utils.findRequiredView(source, R.id.story_audio_play_item_iv_play, "method 'onClickAudioControl'");
        viewAudioControl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickAudioControl();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and the field is nulled first, so a second unbind fails
        // with IllegalStateException instead of touching views that are already cleared.
        ScenesAudioPlaylistFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.clPlayListLayout = null;
        target.tvTitle = null;
        target.ivCircleMode = null;
        target.recyclerView = null;
        target.clPlayListContent = null;

        // Listeners are removed before the references are dropped, so the views no longer hold
        // callbacks that reach the fragment.
        viewPlayListLayout.setOnClickListener(null);
        viewPlayListLayout = null;
        viewCircleMode.setOnClickListener(null);
        viewCircleMode = null;
        viewAudioControl.setOnClickListener(null);
        viewAudioControl = null;
    }
}
