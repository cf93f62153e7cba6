/*
 * Connects LockFragment's annotated fields to the views of its layout and wires the three button
 * clicks to the fragment's handler methods. The constructor looks up each required view by id,
 * assigns it to the fragment, and keeps the three clickable views so unbind can detach their
 * listeners. unbind clears every bound field and listener and may run only once per binding.
 */
package com.ralbetec.jalnoren.android.lock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbetec.jalnoren.base.R;

public class LockFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; nulled by unbind, which is how a second unbind is detected.
   */
  private LockFragment target;

  /**
   * Kept only so unbind can remove this view's click listener; the same holds for the two fields
   * below.
   */
  private View audioIvPreView;

  private View audioIvStartView;

  private View audioIvNextView;

  @UiThread
  public LockFragment_ViewBinding(final LockFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an error naming the field from the description string if the
    // layout lacks the id or the view has another type.
    target.audioTvName = Utils.findRequiredViewAsType(source, R.id.audio_tv_name, "field 'audioTvName'", TextView.class);
    target.audioTvAlbum = Utils.findRequiredViewAsType(source, R.id.audio_tv_album, "field 'audioTvAlbum'", TextView.class);
    // Views that are both a field and a click target are found once, then cast, stored and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.audio_iv_pre, "field 'audioIvPre' and method 'onPreViewClicked'");
    target.audioIvPre = Utils.castView(view, R.id.audio_iv_pre, "field 'audioIvPre'", ImageView.class);
    audioIvPreView = view;
    // The debouncing listener drops rapid repeated taps, so a quick burst of clicks reaches
    // onPreViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.audio_iv_start, "field 'audioIvStart' and method 'onStartViewClicked'");
    target.audioIvStart = Utils.castView(view, R.id.audio_iv_start, "field 'audioIvStart'", ImageView.class);
    audioIvStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.audio_iv_next, "field 'audioIvNext' and method 'onNextViewClicked'");
    target.audioIvNext = Utils.castView(view, R.id.audio_iv_next, "field 'audioIvNext'", ImageView.class);
    audioIvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextViewClicked();
      }
    });
    target.audioIvImg = Utils.findRequiredViewAsType(source, R.id.audio_iv_img, "field 'audioIvImg'", ImageView.class);
    // UnderView must appear in the layout under audio_uv; LockFragment.initView then calls setup
    // on it.
    target.audioUv = Utils.findRequiredViewAsType(source, R.id.audio_uv, "field 'audioUv'", UnderView.class);
    target.audioRlMove = Utils.findRequiredViewAsType(source, R.id.audio_rl_move, "field 'audioRlMove'", RelativeLayout.class);
    target.audioTvTime = Utils.findRequiredViewAsType(source, R.id.audio_tv_time, "field 'audioTvTime'", TextView.class);
    target.audioTvDate = Utils.findRequiredViewAsType(source, R.id.audio_tv_date, "field 'audioTvDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LockFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields is what LockFragment's null checks in updateTime, updateAudioInfo and
    // onPlaybackStateUpdated rely on after unbinding.
    target.audioTvName = null;
    target.audioTvAlbum = null;
    target.audioIvPre = null;
    target.audioIvStart = null;
    target.audioIvNext = null;
    target.audioIvImg = null;
    target.audioUv = null;
    target.audioRlMove = null;
    target.audioTvTime = null;
    target.audioTvDate = null;

    // Listeners are removed so the views no longer hold callbacks into the fragment.
    audioIvPreView.setOnClickListener(null);
    audioIvPreView = null;
    audioIvStartView.setOnClickListener(null);
    audioIvStartView = null;
    audioIvNextView.setOnClickListener(null);
    audioIvNextView = null;
  }
}
