/*
 * Wires five player controls in the fragment's layout to the fragment's click handlers, and later
 * undoes that wiring. The constructor finds each view by id, keeps a reference to it, and attaches
 * a listener that forwards the click to one handler on the target. unbind drops the target and
 * detaches every listener. unbind works once after construction; a second call throws.
 */
package com.ralbetec.jalnoren.story.hicar.audio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbetec.jalnoren.story.hicar.R;

public class AudioPlayFragment_ViewBinding implements Unbinder {
  private AudioPlayFragment target;

  /**
   * The five view fields exist only so that unbind can reach the same views and remove their
   * listeners.
   */
  private View circleModeView;

  private View prevView;

  private View playView;

  private View nextView;

  private View menuView;

  /**
   * Utils.findRequiredView throws if an id is absent from source. The quoted text names the
   * handler in that error message.
   */
  @UiThread
  public AudioPlayFragment_ViewBinding(final AudioPlayFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.story_audio_play_item_iv_circle_mode, "method 'onClickPlayerCircleModeImg'");
    circleModeView = view;
    // DebouncingOnClickListener lets one click through and ignores further clicks until the main
    // thread has handled it. A quick double tap therefore calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPlayerCircleModeImg();
      }
    });
    view = Utils.findRequiredView(source, R.id.story_audio_play_item_iv_prev, "method 'onClickPlayerPrevImg'");
    prevView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPlayerPrevImg();
      }
    });
    view = Utils.findRequiredView(source, R.id.story_audio_play_item_iv_play, "method 'onClickPlayerControlImg'");
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPlayerControlImg();
      }
    });
    view = Utils.findRequiredView(source, R.id.story_audio_play_item_iv_next, "method 'onClickPlayerNextImg'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPlayerNextImg();
      }
    });
    view = Utils.findRequiredView(source, R.id.story_audio_play_item_iv_menu, "method 'onClickPlayerMenuImg'");
    menuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPlayerMenuImg();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener is removed before its reference is dropped, so the views no longer hold
    // callbacks into the fragment.
    circleModeView.setOnClickListener(null);
    circleModeView = null;
    prevView.setOnClickListener(null);
    prevView = null;
    playView.setOnClickListener(null);
    playView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    menuView.setOnClickListener(null);
    menuView = null;
  }
}
