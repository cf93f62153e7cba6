/*
 * Playback contract that VideoPlayer implements: transport controls, loading a source by URL or
 * model string, and position, duration and buffering queries.
 */
package com.bytedance.auto.lite.player;

public interface IPlayer {
    
    void play();
    
    void pause();
    
    void stop();
    
    void release();
    
    void seekTo(int msec);
    
    void setDataSource(String mediaData);
    
    void setVideoModel(String mediaData);
    
    boolean isPlaying();
    
    int getCurrentPosition();
    
    int getDuration();
    
    int getBufferedProgress();
}
