/*
 * Starts playback of a recommended audio after a network check, placing it in a play queue
 * described by a JSON string. playRecommend builds that queue string and the audio detail, then
 * goes through playWithVerify and verifyParentAndPlay to FlowNetCheck. Only its onConfirm callback
 * reaches playInQueue. playInQueue compares the current audio with the target queue and media to
 * choose how playback starts, posts a TaggedText event with the playing state, and can open route
 * 5.
 */
package com.ralbetec.jalnoren.android.story.recommend;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.ralbetec.jalnoren.android.audio.bean.AudioDetailBean;
import com.ralbetec.jalnoren.android.audio.player.MediaManager;
import com.ralbetec.jalnoren.story.bean.AudioInfo;
import com.ralbetec.jalnoren.story.provider.AudioBelongPlayQueueBean;
import com.ralbetec.jalnoren.story.provider.AudioDetailMapper;

import audio.PlayQueueTracker;
import app.download2.FlowNetCheck;
import app.model.TaggedText;

import logging.Logger2;

import org.greenrobot.eventbus.EventBus;

import router.RouteNavigator;

import dialog.DialogCallbacks;

public class RecommendPlayHelper {
    public static void playRecommend(Activity activity, AudioInfo info,
        String recommendPage, String audioSourceType, String belongPage) {
        // The queue is identified by belong page, source type and album id with sort 0, and
        // serialized to JSON so playInQueue can store it on the detail and compare it with the
        // current audio.
        String audioBelongPlayQueueBean = AudioBelongPlayQueueBean
            .Builder.create()
            .withAudioBelongPage(belongPage)
            .withAudioSourceType(audioSourceType)
            .withId(info.getAlbumId())
            .withSort(0)
            .toJson();
        AudioDetailBean audioDetail = AudioDetailMapper.toAudioDetail(recommendPage,
            audioSourceType, belongPage, info);
        playWithVerify(activity, info, audioDetail, audioBelongPlayQueueBean);
    }

    /**
     * 在队列中，直接播放
     */
    public static void playInQueue(AudioInfo info, AudioDetailBean audioDetail, String targetQueue,
        boolean openPlayer) {
        MediaManager.Companion companion = MediaManager.Companion;
        AudioDetailBean currentAudio = companion.getInstance().getCurrentAudio();
        //设置队列
        audioDetail.setAudioBelongPlayQueueBeanString(targetQueue);
        // With nothing playing, the origin queue is recorded as an empty string.
        String originQueue = currentAudio != null ? currentAudio.getAudioBelongPlayQueueBeanString() : "";
        PlayQueueTracker.record(originQueue, targetQueue);
        // Same queue and same media: nothing is restarted. Same queue, other media: playback
        // starts with isRetakeQueue false. Other queue: it starts with isRetakeQueue true.
        if (AudioBelongPlayQueueBean.isSameQueueForPlay(currentAudio, targetQueue)) {
            Logger2.log("The Same Queue");
            if (AudioBelongPlayQueueBean.isSameMedia(currentAudio, audioDetail.getAudioId())) {
                Logger2.log("The Same Media");
            } else {
                Logger2.log("Is Not The Same Media");
                startQueuePlayback(audioDetail.getAudioToken(), targetQueue, false);
            }
            // In the same-queue branch the event carries the player's actual state; a queue switch
            // always posts true.
            boolean isPlaying = companion.getInstance().isPlayingOrRadio();
            EventBus.getDefault().post(new TaggedText(audioDetail.getAudioBelongPage(), isPlaying));
        } else {
            Logger2.log("Is Not The Same Queue");
            startQueuePlayback(audioDetail.getAudioToken(), targetQueue, true);
            EventBus.getDefault().post(new TaggedText(audioDetail.getAudioBelongPage(), true));
        }
        if (openPlayer) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("audio_info", info);
            RouteNavigator.getInstance().navigate(5, bundle);
        }
    }

    public static void startQueuePlayback(String token, String queue, boolean isRetakeQueue) {
        // A null token or queue starts nothing and reports nothing.
        if (token != null && queue != null) {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_key_queue_type", queue);
            bundle.putBoolean("bundle_key_is_retake_queue", isRetakeQueue);
            MediaManager mediaManager = MediaManager.Companion.getInstance();
            // The queue string and retake flag travel in the extras bundle of playFromMediaId.
            mediaManager.playFromMediaId(token, bundle);
        }
    }

    /**
     * 带有权限验证的播放
     *
     * @param context context
     * @param info 音频的info信息
     * @param audioDetail 播放数据的信息
     * @param targetQueue 队列信息
     */
    public static void playWithVerify(Context context, AudioInfo info,
        AudioDetailBean audioDetail, String targetQueue) {
        // openPlayer is always true here, so a confirmed play also opens route 5.
        verifyParentAndPlay(context, info, audioDetail, targetQueue, true);
    }

    /**
     * 家长验证通过后播放
     *
     * @param context context
     * @param info 播放信息
     * @param audioDetail 音频详情
     * @param targetQueue 目标队列
     * @param openPlayer 是否打开播放器
     */
    public static void verifyParentAndPlay(Context context, AudioInfo info,
        AudioDetailBean audioDetail, String targetQueue, boolean openPlayer) {
        // Playback starts only from onConfirm, and its isPlay flag is ignored; onDismiss and
        // cancel are empty, so a dismissed or cancelled check starts nothing.
        FlowNetCheck.checkFlowNetwork(context, info.getId(), true,
                "输入答案，继续播放",
                "当前为非WiFi网络，需要家长验证才能播放，\n验证通过后，此次打开App期间不再提示。", new DialogCallbacks.DialogCallback() {

                    @Override
                    public void onConfirm(boolean isPlay) {
                        RecommendPlayHelper.playInQueue(info, audioDetail, targetQueue, openPlayer);
                    }

                    @Override
                    public void onDismiss() {
                    }

                    @Override
                    public void cancel() {
                    }
                }, false);
    }
}
