/*
 * Connects StorySearchActivity to its layout: it assigns the search field, delete icon and two
 * frame layouts to the activity's fields, and routes clicks on delete, back and search to the
 * activity's handlers. The constructor must run on the UI thread before those fields are used.
 * unbind undoes everything and may be called only once per binding.
 */
package com.ralbetec.jalnoren.story.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbetec.jalnoren.story.R;

public class StorySearchActivity_ViewBinding implements Unbinder {
  private StorySearchActivity target;

  /**
   * The clicked views are kept so that unbind can detach their listeners after the activity's
   * fields are cleared.
   */
  private View backView;

  private View searchView;

  private View deleteView;

  @UiThread
  public StorySearchActivity_ViewBinding(final StorySearchActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at bind time if the id is missing from the layout, naming the
    // field in the message.
    target.etSearchWord = Utils.findRequiredViewAsType(source, R.id.search_et_search_word, "field 'etSearchWord'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search_iv_delete, "field 'ivDelete' and method 'onClickDelete'");
    target.ivDelete = Utils.castView(view, R.id.search_iv_delete, "field 'ivDelete'", ImageView.class);
    deleteView = view;
    // The debouncing listener drops extra clicks that arrive in quick succession, so one tap
    // triggers the delete handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDelete();
      }
    });
    target.searchFrameLayout = Utils.findRequiredViewAsType(source, R.id.story_search_search_frame_layout, "field 'searchFrameLayout'", FrameLayout.class);
    target.resultFrameLayout = Utils.findRequiredViewAsType(source, R.id.story_search_result_frame_layout, "field 'resultFrameLayout'", FrameLayout.class);
    // The back view is wired only to a handler and never assigned to an activity field.
    view = Utils.findRequiredView(source, R.id.common_main_toolbar_tv_left, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_tv_search, "method 'onClickSearch'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StorySearchActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearchWord = null;
    target.ivDelete = null;
    target.searchFrameLayout = null;
    target.resultFrameLayout = null;

    // Clearing the listeners ends the handlers' hold on the released target.
    deleteView.setOnClickListener(null);
    deleteView = null;
    backView.setOnClickListener(null);
    backView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
