/*
 * Connects a StorySearchSearchFragment to its inflated view. The constructor looks up three
 * constraint layouts and two linear containers by id and stores them in the fragment's fields. It
 * also attaches a click handler that calls onClickHistoryClean on the history-clean view. unbind
 * must run after the constructor. It clears those fields and the listener, and a second call
 * throws IllegalStateException.
 */
package com.ralbetec.jalnoren.story.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbetec.jalnoren.story.R;

public class StorySearchSearchFragment_ViewBinding implements Unbinder {
    private StorySearchSearchFragment target;

    /**
     * Kept only so unbind can remove the click listener set on it.
     */
    private View historyCleanView;

    @UiThread
    public StorySearchSearchFragment_ViewBinding(final StorySearchSearchFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or the view is not of the given
        // class. The quoted text names the field in that error.
        target.clEmptyLayout = Utils.findRequiredViewAsType(source, R.id.story_search_search_cl_empty_layout, "field 'clEmptyLayout'", ConstraintLayout.class);
        target.clHistoryLayout = Utils.findRequiredViewAsType(source, R.id.story_search_search_cl_history_layout, "field 'clHistoryLayout'", ConstraintLayout.class);
        target.clHotLayout = Utils.findRequiredViewAsType(source, R.id.story_search_search_cl_hot_layout, "field 'clHotLayout'", ConstraintLayout.class);
        target.llHistoryContainer = Utils.findRequiredViewAsType(source, R.id.story_search_keyword_block_history_container, "field 'llHistoryContainer'", LinearLayout.class);
        target.llHotContainer = Utils.findRequiredViewAsType(source, R.id.story_search_keyword_block_hot_container, "field 'llHotContainer'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.story_search_keyword_block_tv_history_clean, "method 'onClickHistoryClean'");
        historyCleanView = view;
        // The debouncing listener drops rapid repeat clicks, so one quick double tap does not run
        // the clean action twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickHistoryClean();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        StorySearchSearchFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the views so that any later call fails at the check above rather than
        // nulling fields again.
        this.target = null;

        target.clEmptyLayout = null;
        target.clHistoryLayout = null;
        target.clHotLayout = null;
        target.llHistoryContainer = null;
        target.llHotContainer = null;

        historyCleanView.setOnClickListener(null);
        historyCleanView = null;
    }
}
