/*
 * Connects three player buttons in ScenesAudioFragment, the timer, play and next images, to its
 * click methods without storing any view in the fragment. It keeps each button only so unbind can
 * detach the listeners, and unbind may run only once.
 */
package com.ralbetec.jalnoren.android.story.scenesaudio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbetec.jalnoren.android.listen.R;

public class ScenesAudioFragment_ViewBinding implements Unbinder {
  private ScenesAudioFragment target;

  /**
   * Held only so unbind can clear its click listener.
   */
  private View timerView;

  private View playView;

  private View nextView;

  @UiThread
  public ScenesAudioFragment_ViewBinding(final ScenesAudioFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.story_audio_play_item_iv_timer, "method 'onClickAudioTimerImg'");
    timerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAudioTimerImg();
      }
    });
    view = Utils.findRequiredView(source, R.id.story_audio_play_item_iv_play, "method 'onClickPlayerControlImg'");
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPlayerControlImg();
      }
    });
    view = Utils.findRequiredView(source, R.id.story_audio_play_item_iv_next, "method 'onClickPlayerNextImg'");
    nextView = view;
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
    // target is set to null first, so any later unbind throws. Then each listener is removed, so
    // the buttons no longer reach the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    timerView.setOnClickListener(null);
    timerView = null;
    playView.setOnClickListener(null);
    playView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
