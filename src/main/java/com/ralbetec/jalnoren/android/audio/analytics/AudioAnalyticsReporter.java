/*
 * Static helpers that pass playback events to score, usage and analytics components. Each one
 * catches and prints any Exception, so callers never see a throw. reportPlayProgress converts
 * millisecond positions to whole seconds, clamps the played time to the total, and passes both to
 * PlaybackAnalytics. reportPlayEnd increments the usage play counter, then calls
 * PlaybackAnalytics.
 */
package com.ralbetec.jalnoren.android.audio.analytics;

import com.ralbetec.jalnoren.android.audio.bean.AudioDetailBean;
import com.ralbetec.jalnoren.base.manager.AppScoreGuideManager;

import app.stats.UsageTracker;
import logging.Logger2;

public class AudioAnalyticsReporter {

    public static void reportPlayProgress(AudioDetailBean audioDetailBean, long currentPosition, long duration, boolean isStartPlay) {
        try {
            // Runs before the null check, so a null bean still counts as a play here.
            AppScoreGuideManager.Companion.getInstance().onAudioPlayed();

            if (audioDetailBean == null) {
                return;
            }

            // A null or non-numeric length is logged as 0 so the report still goes out. The
            // value is only logged.
            long totalTime = 0;
            try {
                totalTime = Integer.parseInt(audioDetailBean.getAudioPlayLen());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Milliseconds to seconds with truncation, e.g. position 95500 and duration 90000 give
            // 95 and 90, clamped to 90.
            long playTime = currentPosition / 1000;
            long total = duration / 1000;
            playTime = playTime > total ? total : playTime;
            Logger2.tag("analytics").log("totalTime:" + totalTime + ",playTime:" + playTime);

            PlaybackAnalytics.reportPlayCompleted(audioDetailBean, isStartPlay, playTime, total);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * 音频播完上报埋点
     */
    public static void reportPlayEnd(AudioDetailBean audioDetailBean) {
        try {

            // Runs first, so the count stays incremented even if the following call throws.
            UsageTracker.getInstance().incrementAudioPlayTimes();

            PlaybackAnalytics.reportPlayStart(audioDetailBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
