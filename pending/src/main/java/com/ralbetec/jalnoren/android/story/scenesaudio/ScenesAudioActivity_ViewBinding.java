/*
 * Finds ScenesAudioActivity's views by id and puts them into its fields, and sends clicks on the
 * back view to onClickBackIv. It keeps that view so unbind can remove the listener. Each lookup is
 * required, so a missing id makes binding fail at once rather than leaving a null field.
 */
package com.ralbetec.jalnoren.android.story.scenesaudio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbetec.jalnoren.android.listen.R;
import com.ralbetec.jalnoren.core.service.widget.CustomIndicatorTabLayout;

public class ScenesAudioActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a second unbind finds it null and throws.
   */
  private ScenesAudioActivity target;

  private View backView;

  @UiThread
  public ScenesAudioActivity_ViewBinding(final ScenesAudioActivity target, View source) {
    this.target = target;

    View view;
    target.fgPlaylist = Utils.findRequiredView(source, R.id.story_audio_play_list_fragment, "field 'fgPlaylist'");
    view = Utils.findRequiredView(source, R.id.story_scenes_audio_iv_back, "field 'ivBack' and method 'onClickBackIv'");
    target.ivBack = view;
    backView = view;
    // DebouncingOnClickListener drops clicks that follow too closely, so a quick double tap
    // reaches onClickBackIv once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBackIv();
      }
    });
    target.rlToolbar = Utils.findRequiredView(source, R.id.story_scenes_audio_rl_toolbar, "field 'rlToolbar'");
    target.tl_audio = Utils.findRequiredViewAsType(source, R.id.story_scenes_audio_tl, "field 'tl_audio'", CustomIndicatorTabLayout.class);
    target.vp_audio = Utils.findRequiredViewAsType(source, R.id.story_scenes_audio_vp, "field 'vp_audio'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScenesAudioActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fgPlaylist = null;
    target.ivBack = null;
    target.rlToolbar = null;
    target.tl_audio = null;
    target.vp_audio = null;

    // Removing the listener drops the click handler's reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
