/*
 * Connects a StorySearchSearchFragment to its views. The constructor assigns the three
 * ConstraintLayout blocks and two LinearLayout containers by id, and routes taps on the history
 * clean button to onClickHistoryClean. unbind nulls those fields, removes the click listener and
 * may run only once.
 */
package com.ralbetec.jalnoren.android.story.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbetec.jalnoren.android.listen.R;

public class StorySearchSearchFragment_ViewBinding implements Unbinder {
  private StorySearchSearchFragment target;

  /**
   * Kept only so that unbind can take the listener off the clean button.
   */
  private View historyCleanView;

  @UiThread
  public StorySearchSearchFragment_ViewBinding(final StorySearchSearchFragment target,
      View source) {
    this.target = target;

    target.clEmptyLayout = Utils.findRequiredViewAsType(source, R.id.story_search_search_cl_empty_layout, "field 'clEmptyLayout'", ConstraintLayout.class);
    target.clHistoryLayout = Utils.findRequiredViewAsType(source, R.id.story_search_search_cl_history_layout, "field 'clHistoryLayout'", ConstraintLayout.class);
    target.clHotLayout = Utils.findRequiredViewAsType(source, R.id.story_search_search_cl_hot_layout, "field 'clHotLayout'", ConstraintLayout.class);
    target.llHistoryContainer = Utils.findRequiredViewAsType(source, R.id.story_search_keyword_block_history_container, "field 'llHistoryContainer'", LinearLayout.class);
    target.llHotContainer = Utils.findRequiredViewAsType(source, R.id.story_search_keyword_block_hot_container, "field 'llHotContainer'", LinearLayout.class);
    View view;
    // Throws if the layout has no clean button, so binding fails rather than leaving the click
    // unwired.
    view = Utils.findRequiredView(source, R.id.story_search_keyword_block_tv_history_clean, "method 'onClickHistoryClean'");
    historyCleanView = view;
    // DebouncingOnClickListener lets one click through and ignores further clicks until the main
    // thread has handled it, so a quick double tap calls onClickHistoryClean once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickHistoryClean();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StorySearchSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
