/*
 * Wires twelve views of the play fragment to its click methods through Butter Knife. The
 * constructor finds each required view in source, which throws if an id is absent. It keeps each
 * view in a field and attaches a DebouncingOnClickListener that calls the matching method on
 * target. unbind later uses those fields to detach every listener, so it must follow the
 * constructor and run only once; a second call throws IllegalStateException. No fields of the
 * fragment are assigned here, only click methods.
 */
package com.ralbetec.jalnoren.story.audio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbetec.jalnoren.story.R;

public class AudioPlayFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; that null is what makes a repeated unbind fail at once.
   */
  private AudioPlayFragment target;

  /**
   * These views are kept only so unbind can remove their listeners.
   */
  private View shareIcon;
  private View likeIcon;
  private View downloadIcon;
  private View timerIcon;
  private View moreIcon;
  private View circleModeIcon;
  private View prevIcon;
  private View playIcon;
  private View nextIcon;
  private View menuIcon;
  private View albumView;
  private View albumLikeIcon;

  @UiThread
  public AudioPlayFragment_ViewBinding(final AudioPlayFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the handler, so a missing view reports which method could not
    // be bound.
    view = Utils.findRequiredView(source, R.id.common_main_toolbar_iv_right, "method 'onClickShareIcon'");
    shareIcon = view;
    // DebouncingOnClickListener ignores clicks until it re-enables itself on a later main-thread
    // post. A fast double tap therefore calls onClickShareIcon once, and the same holds for each
    // handler below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShareIcon();
      }
    });
    view = Utils.findRequiredView(source, R.id.story_audio_play_item_iv_like, "method 'onClickAudioLikeImg'");
    likeIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAudioLikeImg();
      }
    });
    view = Utils.findRequiredView(source, R.id.story_audio_play_item_iv_download, "method 'onClickAudioDownloadImg'");
    downloadIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAudioDownloadImg();
      }
    });
    view = Utils.findRequiredView(source, R.id.story_audio_play_item_iv_timer, "method 'onClickAudioTimerImg'");
    timerIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAudioTimerImg();
      }
    });
    view = Utils.findRequiredView(source, R.id.story_audio_play_item_iv_more, "method 'onClickAudioMoreImg'");
    moreIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAudioMoreImg();
      }
    });
    view = Utils.findRequiredView(source, R.id.story_audio_play_item_iv_circle_mode, "method 'onClickPlayerCircleModeImg'");
    circleModeIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPlayerCircleModeImg();
      }
    });
    view = Utils.findRequiredView(source, R.id.story_audio_play_item_iv_prev, "method 'onClickPlayerPrevImg'");
    prevIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPlayerPrevImg();
      }
    });
    view = Utils.findRequiredView(source, R.id.story_audio_play_item_iv_play, "method 'onClickPlayerControlImg'");
    playIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPlayerControlImg();
      }
    });
    view = Utils.findRequiredView(source, R.id.story_audio_play_item_iv_next, "method 'onClickPlayerNextImg'");
    nextIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPlayerNextImg();
      }
    });
    view = Utils.findRequiredView(source, R.id.story_audio_play_item_iv_menu, "method 'onClickPlayerMenuImg'");
    menuIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPlayerMenuImg();
      }
    });
    // The album view and the album like icon get separate handlers, onClickAlbumItem and
    // onClickAlbumLikeImg.
    view = Utils.findRequiredView(source, R.id.story_audio_play_album, "method 'onClickAlbumItem'");
    albumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAlbumItem();
      }
    });
    view = Utils.findRequiredView(source, R.id.story_audio_play_item_album_iv_like, "method 'onClickAlbumLikeImg'");
    albumLikeIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAlbumLikeImg();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared before the listeners are detached, so the binding counts as cleared even
    // if a later step throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops the view's reference to the fragment, which each anonymous
    // listener captured.
    shareIcon.setOnClickListener(null);
    shareIcon = null;
    likeIcon.setOnClickListener(null);
    likeIcon = null;
    downloadIcon.setOnClickListener(null);
    downloadIcon = null;
    timerIcon.setOnClickListener(null);
    timerIcon = null;
    moreIcon.setOnClickListener(null);
    moreIcon = null;
    circleModeIcon.setOnClickListener(null);
    circleModeIcon = null;
    prevIcon.setOnClickListener(null);
    prevIcon = null;
    playIcon.setOnClickListener(null);
    playIcon = null;
    nextIcon.setOnClickListener(null);
    nextIcon = null;
    menuIcon.setOnClickListener(null);
    menuIcon = null;
    albumView.setOnClickListener(null);
    albumView = null;
    albumLikeIcon.setOnClickListener(null);
    albumLikeIcon = null;
  }
}
