/*
 * Butter Knife binding that assigns the activity's playlist container on construction and clears
 * it on unbind. findRequiredView throws if the view is missing, and a second unbind throws
 * IllegalStateException.
 */
package com.ralbetec.jalnoren.story.audio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbetec.jalnoren.story.R;

public class AudioPlayActivity_ViewBinding implements Unbinder {
  private AudioPlayActivity target;

  @UiThread
  public AudioPlayActivity_ViewBinding(AudioPlayActivity target, View source) {
    this.target = target;

    target.fgPlaylist = Utils.findRequiredView(source, R.id.story_audio_play_list_fragment, "field 'fgPlaylist'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fgPlaylist = null;
  }
}
