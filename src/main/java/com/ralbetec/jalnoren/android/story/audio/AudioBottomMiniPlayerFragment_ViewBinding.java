/*
 * Wires a tap on the mini player container to onClickMiniPlayer through a debouncing listener, and
 * removes that listener in unbind.
 */
package com.ralbetec.jalnoren.android.story.audio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbetec.jalnoren.android.listen.R;

public class AudioBottomMiniPlayerFragment_ViewBinding implements Unbinder {
  private AudioBottomMiniPlayerFragment target;

  private View containerClickView;

  @UiThread
  public AudioBottomMiniPlayerFragment_ViewBinding(final AudioBottomMiniPlayerFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.listen_bottom_mini_player_cl_container, "method 'onClickMiniPlayer'");
    containerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMiniPlayer();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, because the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    containerClickView.setOnClickListener(null);
    containerClickView = null;
  }
}
