/*
 * Looks up the playlist fragment's title text, repeat-mode icon and list from the given root view
 * and assigns them to the fragment's fields. It also attaches debounced click listeners that call
 * the fragment's handlers. Both the close text and the whole playlist layout call the same close
 * handler. unbind may be called once: it clears the fragment fields and removes every listener,
 * and a second call throws.
 */
package com.ralbetec.jalnoren.story.audio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbetec.jalnoren.story.R;

public class AudioPlaylistFragment_ViewBinding implements Unbinder {
  private AudioPlaylistFragment target;

  /**
   * Kept only so unbind can remove its click listener; the fragment holds the same view as
   * ivCircleMode.
   */
  private View circleModeView;

  private View closeView;

  private View layoutView;

  @UiThread
  public AudioPlaylistFragment_ViewBinding(final AudioPlaylistFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.story_audio_play_list_tv_title, "field 'tvTitle'", TextView.class);
    // findRequiredView throws if the id is absent from source, and the quoted description names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.story_audio_play_list_iv_circle_mode, "field 'ivCircleMode' and method 'onClickCircleMode'");
    target.ivCircleMode = Utils.castView(view, R.id.story_audio_play_list_iv_circle_mode, "field 'ivCircleMode'", ImageView.class);
    circleModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCircleMode();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.story_audio_play_list_rv_list, "field 'recyclerView'", RecyclerView.class);
    // The close text has no field on the fragment, only a click handler, so only this class keeps
    // a reference to it.
    view = Utils.findRequiredView(source, R.id.story_audio_play_list_tv_close, "method 'onClickCloseBtn'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCloseBtn();
      }
    });
    // Taps on the container layout take the same close path as the close text.
    view = Utils.findRequiredView(source, R.id.story_audio_play_list_layout, "method 'onClickCloseBtn'");
    layoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCloseBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioPlaylistFragment target = this.target;
    // Nulling target before clearing anything makes a repeated unbind fail here instead of calling
    // setOnClickListener on views already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivCircleMode = null;
    target.recyclerView = null;

    circleModeView.setOnClickListener(null);
    circleModeView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    layoutView.setOnClickListener(null);
    layoutView = null;
  }
}
