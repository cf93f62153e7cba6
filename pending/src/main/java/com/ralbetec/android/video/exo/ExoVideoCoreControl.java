/*
 * Exo-backed core control: it creates ExoAudioPlayControl and ExoPlayControl with itself as their
 * PlayerEventListener. It sends each prepare to whichever control getCurrentPlayControl returns
 * and counts failures between prepares.
 */
package com.ralbetec.android.video.exo;

import android.content.Context;

import app.player.PlayerException;

import com.ralbetec.android.video.control.BaseVideoCoreControl;

import player.control.PlayControl;

public class ExoVideoCoreControl extends BaseVideoCoreControl {
  private static final String TAG = "ExoVideoCoreControl";
  /**
   * Failures since the last playPrepareInternal; reset to 0 there and incremented in onPlayFailed.
   */
  private int mPlayFailedTimes = 0;

  public ExoVideoCoreControl(Context context) {
    super(context);

  }

  @Override
  public void onChangePlayer() {
    super.onChangePlayer();
    /**
     * 切换引擎后，释放播放器
     */
    releasePlayer();
  }

  /**
   * 播放失败处理
   *
   * @param fileType 视频类型
   * @param e        异常
   */
  @Override
  public void onPlayFailed(int fileType, PlayerException e) {
    // The count replaces fileType as the first argument to super: after one prepare, the first
    // failure passes 1 and the second passes 2.
    int playFailedTimes = ++mPlayFailedTimes;
    super.onPlayFailed(playFailedTimes, e);
  }

  @Override
  protected void playPrepareInternal(String videoUrl, String videoCacheName, int fileType) {
    // The three-argument form prepares without autoplay.
    playPrepareInternal(videoUrl, videoCacheName, fileType, false);
  }

  @Override
  protected void playPrepareInternal(String videoUrl, String videoCacheName, int fileType, boolean isAutoPlay) {
    mPlayFailedTimes = 0;
    PlayControl playControl = getCurrentPlayControl();
    playControl.playPrepare(videoUrl, fileType, isAutoPlay);
  }

  @Override
  protected PlayControl initAudioPlayControl(Context context) {
    return new ExoAudioPlayControl(context, this);
  }

  @Override
  protected PlayControl initVideoPlayControl(Context context) {
    return new ExoPlayControl(context, this);
  }
}
