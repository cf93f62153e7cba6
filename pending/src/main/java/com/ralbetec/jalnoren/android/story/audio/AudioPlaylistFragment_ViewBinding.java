/*
 * Connects an AudioPlaylistFragment to its inflated layout. The constructor looks up the title
 * text, the cycle-mode image and the list by ID and stores them in the fragment's fields. It also
 * attaches debounced click listeners that forward to onClickCircleMode and onClickCloseBtn. unbind
 * reverses each of these steps so the fragment and its views can be released, and it may run only
 * once.
 */
package com.ralbetec.jalnoren.android.story.audio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbetec.jalnoren.android.listen.R;

public class AudioPlaylistFragment_ViewBinding implements Unbinder {

    private AudioPlaylistFragment target;
    /**
     * Kept only so unbind can detach the listener from this same view; the fragment's ivCircleMode
     * field is cleared separately.
     */
    private View circleModeView;
    /**
     * The close target has no field on the fragment, so this reference is the only handle unbind
     * has for removing its listener.
     */
    private View closeView;


    @UiThread
    public AudioPlaylistFragment_ViewBinding(final AudioPlaylistFragment target, View source) {
        this.target = target;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.story_audio_play_list_tv_title, "field 'tvTitle'", TextView.class);
        // Looked up as a plain View first because this one view is both the ivCircleMode field and
        // the click source; castView then checks that it is an ImageView.
        View circleMode = Utils.findRequiredView(source, R.id.story_audio_play_list_iv_circle_mode, "field 'ivCircleMode' and method 'onClickCircleMode'");
        target.ivCircleMode = Utils.castView(circleMode, R.id.story_audio_play_list_iv_circle_mode, "field 'ivCircleMode'", ImageView.class);
        circleModeView = circleMode;
        // DebouncingOnClickListener filters out rapid repeat taps, so a double tap calls
        // onClickCircleMode once.
        circleMode.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickCircleMode();
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.story_audio_play_list_rv_list, "field 'recyclerView'", RecyclerView.class);
        View close = Utils.findRequiredView(source, R.id.story_audio_play_list_layout, "method 'onClickCloseBtn'");
        closeView = close;
        close.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickCloseBtn();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        AudioPlaylistFragment target = this.target;
        // Because target is nulled first, a second unbind fails here instead of touching views
        // that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.ivCircleMode = null;
        target.recyclerView = null;

        circleModeView.setOnClickListener(null);
        circleModeView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
