/*
 * Keeps usage counters in memory, namely days of use, audio play count and accumulated listening
 * seconds, and writes each change through PreferenceStore so restore can reload them. Usage days
 * only ever grow and follow AppOpenDayTracker's count of distinct open days; listening time grows
 * in fixed steps from a repeating RxJava timer.
 */
package app.stats;

import android.text.TextUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class UsageTracker {

  private static UsageTracker instance = new UsageTracker();

  /**
   * 应用打开的天数 有可能不是真实的用户使用了该应用（有可能单纯打开应用又立刻返回主屏或别的应用）
   */
  private int usageDayCount = 0;
  /**
   * 当前正在播放的故事名称，跟随操作更新
   */
  private String currentAudio = "";
  /**
   * 音频播放次数
   */
  private int audioPlayTimesCount = 0;
  /**
   * 音频播放总时长
   */
  private long audioPlayDuration = 0;
  /**
   * 累计听故事时长计时器
   */
  private Disposable timerDisposable;

  private UsageTracker() {

  }

  /**
   * 恢复保存的数据
   */
  public void restore() {
    usageDayCount = PreferenceStore.getInstance().getInt("usage_day_count", 0);
    // Runs after the saved value is loaded so it can only raise it: saved 5 with tracker 3 keeps
    // 5, while tracker 7 saves 7.
    setUsageDayCount(AppOpenDayTracker.getInstance().getOpenDayCount());
    audioPlayTimesCount = PreferenceStore.getInstance().getInt("audio_play_times_count", 0);
    audioPlayDuration = PreferenceStore.getInstance().getLong("audio_play_duration_count", 0);
  }

  /**
   * 停止听故事时长计时器
   */
  public void stopDurationTimer() {
    if (timerDisposable != null && !timerDisposable.isDisposed()) {
      timerDisposable.dispose();
      timerDisposable = null;
    }
  }

  /**
   * 设置音频播放次数
   *
   * @param count 音频播放次数
   */
  public void setAudioPlayTimes(int count) {
    this.audioPlayTimesCount = count;
    PreferenceStore.getInstance().putInt("audio_play_times_count", count);
  }

  /**
   * 设置应用使用天数
   *
   * @param count 使用天数
   */
  public void setUsageDayCount(int count) {
    logging.Logger2.d("setUsageDayCount", "count: " + count + ",usageDayCount: " + usageDayCount);
    if (count > usageDayCount) {
      usageDayCount = count;
      PreferenceStore.getInstance().putInt("usage_day_count", count);
    }
  }

  /**
   * 更新当前正在播放的音频
   *
   * @param audioName 音频名称
   */
  public void setCurrentAudio(String audioName) {
    currentAudio = TextUtils.isEmpty(audioName) ? "" : audioName;
  }

  /**
   * 开始听故事时长计时器，每隔指定时间更新累计时长
   *
   * @param seconds 每次更新增加的时长，单位秒
   */
  public void startDurationTimer(final int seconds) {
    if (timerDisposable != null && !timerDisposable.isDisposed()) {
      // Disposing a running timer first keeps just one timer adding time.
      timerDisposable.dispose();
    }
    // Ticks first after seconds and then every seconds, delivered on the io scheduler; with
    // seconds = 10, stopping after 35 s has added 30.
    timerDisposable = Observable.interval(seconds, TimeUnit.SECONDS)
        .subscribeOn(Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .subscribe(new Consumer<Long>() {
          @Override
          public void accept(Long aLong) {
            audioPlayDuration =
                audioPlayDuration + (long) seconds;
            PreferenceStore.getInstance().putLong("audio_play_duration_count", audioPlayDuration);
          }
        });
  }

  public static UsageTracker getInstance() {
    return instance;
  }

  /**
   * 音频播放次数累计自增
   */
  public void incrementAudioPlayTimes() {
    // Builds on the in-memory count, so restore must run first or counting restarts from 0 and
    // overwrites the saved value.
    setAudioPlayTimes(audioPlayTimesCount + 1);
  }
}
