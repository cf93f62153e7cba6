/*
 * Wires a PlayAudioActivity layout into the activity's view fields, sends clicks to the activity's
 * handler methods, and undoes both in unbind. The constructor finds each required view by id in
 * the source view and casts it to the field's type. For each clickable view it also adds a
 * debouncing listener that calls a method on the target. Each clickable view is also kept in a
 * private field so unbind can detach its listener. Three text views share handlers with icons, so
 * clickAudioWord, clickAudioDownload and clickCountTimer each have two triggers. unbind may run
 * only once.
 */
package com.ralbetec.jalnoren.android.listen.audio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.core.widget.RoundedImageView;

public class PlayAudioActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; set in the constructor and nulled by unbind, which uses that null to
   * detect a second call.
   */
  private PlayAudioActivity activity;

  /**
   * This and the following View fields are held only so unbind can detach each listener and drop
   * the view. The first nine are also stored in activity fields; the three tv_show_ text views are
   * not.
   */
  private View audioWordView;

  private View audioDownloadView;

  private View audioCountTimerView;

  private View audioControlModeView;

  private View audioControlPrevView;

  private View audioControlPlayView;

  private View audioControlNextView;

  private View audioControlListView;

  private View audioBackView;

  /**
   * Text view that triggers clickAudioWord just like the word icon, but no activity field receives
   * it.
   */
  private View showWordView;

  private View showDownloadView;

  private View showTimeView;

  /**
   * Must run on the UI thread. Every lookup is required: if an id is missing from source or the
   * view has the wrong class, the Butter Knife Utils call throws with the quoted description, so
   * binding stops at the first bad view and fields set before it stay set.
   */
  @UiThread
  public PlayAudioActivity_ViewBinding(PlayAudioActivity target, View source) {
    this.activity = target;

    // Reused for each clickable view: found once, cast into the activity field, saved for unbind,
    // then given its listener.
    View view;
    target.mParentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'mParentLayout'", ConstraintLayout.class);
    target.mRoundImg = Utils.findRequiredViewAsType(source, R.id.audio_img, "field 'mRoundImg'", RoundedImageView.class);
    target.mAudioSingleTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_audio_single_title, "field 'mAudioSingleTitleTv'", TextView.class);
    // The description names both the field and the click method, so a failed lookup reports both
    // bindings.
    view = Utils.findRequiredView(source, R.id.iv_word, "field 'mAudioWordIv' and method 'clickAudioWord'");
    target.mAudioWordIv = Utils.castView(view, R.id.iv_word, "field 'mAudioWordIv'", ImageView.class);
    audioWordView = view;
    // The debouncing listener drops a rapid repeat tap, so one double tap does not run
    // clickAudioWord twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAudioWord();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_download, "field 'mAudioDownloadIv' and method 'clickAudioDownload'");
    target.mAudioDownloadIv = Utils.castView(view, R.id.iv_download, "field 'mAudioDownloadIv'", ImageView.class);
    audioDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAudioDownload();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_count_time, "field 'mAudioCounterIv' and method 'clickCountTimer'");
    target.mAudioCounterIv = Utils.castView(view, R.id.iv_count_time, "field 'mAudioCounterIv'", ImageView.class);
    audioCountTimerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCountTimer();
      }
    });
    // Typed lookups with no click binding; this class attaches no listener to the seek bar or the
    // two time labels.
    target.mAudioTimeStart = Utils.findRequiredViewAsType(source, R.id.audio_control_start, "field 'mAudioTimeStart'", TextView.class);
    target.mAudioSeekBar = Utils.findRequiredViewAsType(source, R.id.audio_control_progressbar, "field 'mAudioSeekBar'", SeekBar.class);
    target.mAudioTimeEnd = Utils.findRequiredViewAsType(source, R.id.audio_control_end, "field 'mAudioTimeEnd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.audio_control_mode, "field 'mAudioControlModeIv' and method 'clickControlMode'");
    target.mAudioControlModeIv = Utils.castView(view, R.id.audio_control_mode, "field 'mAudioControlModeIv'", ImageView.class);
    audioControlModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickControlMode();
      }
    });
    view = Utils.findRequiredView(source, R.id.audio_control_prev, "field 'mAudioControlPreIv' and method 'clickControlPre'");
    target.mAudioControlPreIv = Utils.castView(view, R.id.audio_control_prev, "field 'mAudioControlPreIv'", ImageView.class);
    audioControlPrevView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickControlPre();
      }
    });
    view = Utils.findRequiredView(source, R.id.audio_control_play_pause, "field 'mAudioControlPlayIv' and method 'clickControlPlay'");
    target.mAudioControlPlayIv = Utils.castView(view, R.id.audio_control_play_pause, "field 'mAudioControlPlayIv'", ImageView.class);
    audioControlPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickControlPlay();
      }
    });
    view = Utils.findRequiredView(source, R.id.audio_control_next, "field 'mAudioControlNextIv' and method 'clickControlNext'");
    target.mAudioControlNextIv = Utils.castView(view, R.id.audio_control_next, "field 'mAudioControlNextIv'", ImageView.class);
    audioControlNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickControlNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.audio_control_list, "field 'mAudioControlListIv' and method 'clickControlList'");
    target.mAudioControlListIv = Utils.castView(view, R.id.audio_control_list, "field 'mAudioControlListIv'", ImageView.class);
    audioControlListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickControlList();
      }
    });
    target.mAudioListLayout = Utils.findRequiredViewAsType(source, R.id.fl_audio_list_layout, "field 'mAudioListLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_audio_back_finish, "field 'mBackIv' and method 'clickAudioBack'");
    target.mBackIv = Utils.castView(view, R.id.iv_audio_back_finish, "field 'mBackIv'", ImageView.class);
    audioBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAudioBack();
      }
    });
    target.mSongNameTv = Utils.findRequiredViewAsType(source, R.id.tv_audio_song_name, "field 'mSongNameTv'", TextView.class);
    // The two dividers are bound as plain View, so no class check is made on them.
    target.mDiverLeft = Utils.findRequiredView(source, R.id.view_divider_title_left, "field 'mDiverLeft'");
    target.mDiverRight = Utils.findRequiredView(source, R.id.view_divider_title_right, "field 'mDiverRight'");
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.audio_player_buffering, "field 'mLoadingLayout'", LinearLayout.class);
    target.mLoaingView = Utils.findRequiredViewAsType(source, R.id.video_iv_video_player_buffering, "field 'mLoaingView'", ImageView.class);
    // Second trigger for clickAudioWord; the description names only the method because no field
    // receives this view.
    view = Utils.findRequiredView(source, R.id.tv_show_word, "method 'clickAudioWord'");
    showWordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAudioWord();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_show_download, "method 'clickAudioDownload'");
    showDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAudioDownload();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_show_time, "method 'clickCountTimer'");
    showTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCountTimer();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayAudioActivity target = this.activity;
    // A second call throws, because the first call nulled activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest, so the guard above still trips on a later call even if a step below
    // throws.
    this.activity = null;

    // Nulls every view field the constructor set, so the activity no longer holds the layout's
    // views.
    target.mParentLayout = null;
    target.mRoundImg = null;
    target.mAudioSingleTitleTv = null;
    target.mAudioWordIv = null;
    target.mAudioDownloadIv = null;
    target.mAudioCounterIv = null;
    target.mAudioTimeStart = null;
    target.mAudioSeekBar = null;
    target.mAudioTimeEnd = null;
    target.mAudioControlModeIv = null;
    target.mAudioControlPreIv = null;
    target.mAudioControlPlayIv = null;
    target.mAudioControlNextIv = null;
    target.mAudioControlListIv = null;
    target.mAudioListLayout = null;
    target.mBackIv = null;
    target.mSongNameTv = null;
    target.mDiverLeft = null;
    target.mDiverRight = null;
    target.mLoadingLayout = null;
    target.mLoaingView = null;

    // Each listener is removed before its reference is dropped, because every anonymous listener
    // captures the target activity. A view that outlives the activity would otherwise keep it
    // reachable.
    audioWordView.setOnClickListener(null);
    audioWordView = null;
    audioDownloadView.setOnClickListener(null);
    audioDownloadView = null;
    audioCountTimerView.setOnClickListener(null);
    audioCountTimerView = null;
    audioControlModeView.setOnClickListener(null);
    audioControlModeView = null;
    audioControlPrevView.setOnClickListener(null);
    audioControlPrevView = null;
    audioControlPlayView.setOnClickListener(null);
    audioControlPlayView = null;
    audioControlNextView.setOnClickListener(null);
    audioControlNextView = null;
    audioControlListView.setOnClickListener(null);
    audioControlListView = null;
    audioBackView.setOnClickListener(null);
    audioBackView = null;
    // The three text-view triggers are detached the same way, even though the activity never held
    // them.
    showWordView.setOnClickListener(null);
    showWordView = null;
    showDownloadView.setOnClickListener(null);
    showDownloadView = null;
    showTimeView.setOnClickListener(null);
    showTimeView = null;
  }
}
