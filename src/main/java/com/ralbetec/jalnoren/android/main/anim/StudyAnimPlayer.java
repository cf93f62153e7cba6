package com.ralbetec.jalnoren.android.main.anim;

/**
 * A study animation that follows its host's lifecycle: resumed, paused and released with it.
 */
public interface StudyAnimPlayer {

    void resumePlay();

    void pausePlay();

    void destoryPlay();
}
