/*
 * Binds the feedback activity's two text inputs to its fields and sends taps on the submit and
 * join-us views to its handlers through debounced click listeners. A view that is missing or of
 * the wrong type throws during construction. unbind undoes every assignment and may run only once.
 */
package com.ralbetec.jalnoren.android.story.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbetec.jalnoren.android.listen.R;

public class StorySettingFeedbackActivity_ViewBinding implements Unbinder {
  private StorySettingFeedbackActivity target;

  /**
   * Kept so unbind can remove the click listener, because the anonymous listener holds the
   * activity.
   */
  private View viewSubmit;

  private View viewJoinUs;

  @UiThread
  public StorySettingFeedbackActivity_ViewBinding(final StorySettingFeedbackActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description is used only in the exception message when the id is absent from the
    // source hierarchy.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.story_setting_feedback_et_content, "field 'etContent'", EditText.class);
    target.etContact = Utils.findRequiredViewAsType(source, R.id.story_setting_feedback_et_contact, "field 'etContact'", EditText.class);
    view = Utils.findRequiredView(source, R.id.story_setting_feedback_tv_submit, "method 'onClickSubmit'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSubmit();
      }
    });
    view = Utils.findRequiredView(source, R.id.story_setting_feedback_tv_join_us, "method 'onClickJoinUs'");
    viewJoinUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickJoinUs();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StorySettingFeedbackActivity target = this.target;
    // A second call finds target already null and fails here, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.etContact = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewJoinUs.setOnClickListener(null);
    viewJoinUs = null;
  }
}
