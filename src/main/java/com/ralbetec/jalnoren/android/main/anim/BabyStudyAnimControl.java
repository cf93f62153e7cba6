/*
 * Binds a StudyAnimPlayer to a host lifecycle: ON_RESUME, ON_PAUSE and ON_DESTROY are forwarded to
 * the wrapped player's resumePlay, pausePlay and destoryPlay. Every call does nothing when that
 * player is null.
 */
package com.ralbetec.jalnoren.android.main.anim;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

/**
 * 动画控制类,代理 {@link StudyAnimPlayer} 接口，实现宿主生命周期变更感知
 */
public class BabyStudyAnimControl implements LifecycleObserver, StudyAnimPlayer {

    // 播放器接口
    private StudyAnimPlayer animPlayer;

    /**
     * The player may be null; it is set only here and never replaced.
     */
    public BabyStudyAnimControl(StudyAnimPlayer animPlayer) {
        this.animPlayer = animPlayer;
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void resumePlay() {
        if (animPlayer != null) {
            animPlayer.resumePlay();
        }
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destoryPlay() {
        if (animPlayer != null) {
            animPlayer.destoryPlay();
        }
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void pausePlay() {
        if (animPlayer != null) {
            animPlayer.pausePlay();
        }
    }
}
