/*
 * Binds the fragment's three annotated view fields and connects the exit button's click to hide,
 * and undoes this on unbind. The constructor looks up each view by id and fails if one is missing
 * or of the wrong type. unbind clears the fields and the click listener and may run only once.
 */
package com.ralbetec.jalnoren.android.listen.audio.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbetec.jalnoren.base.R;

public class PlayAudioListFragment_ViewBinding implements Unbinder {
    private PlayAudioListFragment target;

    /**
     * Kept so unbind can detach the click listener set here.
     */
    private View viewExit;

    @UiThread
    public PlayAudioListFragment_ViewBinding(final PlayAudioListFragment target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recommend_recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.listLayout = Utils.findRequiredViewAsType(source, R.id.audio_list_layout, "field 'listLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_exit, "method 'hide'");
        viewExit = view;
        // A debouncing listener, so near-simultaneous taps on exit produce a single hide call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.hide();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PlayAudioListFragment target = this.target;
        // A second unbind throws, because the first one nulls the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.tvTitle = null;
        target.listLayout = null;

        viewExit.setOnClickListener(null);
        viewExit = null;
    }
}
