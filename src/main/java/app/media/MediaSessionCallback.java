package app.media;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;

import java.util.List;

/**
 * 可以用于监听媒体会话的生命周期事件和播放队列的变化
 * 包括：
 * 1. Session本身被置为不可用
 * 2. 播放的媒体文件发生了变化
 * 3. 播放的队列发生了变化
 * 4. 播放模式发生了变化
 */

public interface MediaSessionCallback {

    /**
     * 当session被销毁后的回调
     */
    void onSessionDestroyed();

    /**
     * 当播放的媒体文件发生变化的时候的回调
     *
     * @param mediaMetadata 播放的媒体文件
     */
    void onMetadataChanged(MediaMetadataCompat mediaMetadata);

    /**
     * 当播放的队列发生变化的回调
     * @param title 队列的标题
     * @param list 队列的内容
     */
    void onQueueUpdated(String title, List<MediaSessionCompat.QueueItem> list);

    /**
     * 当播放模式发生变化时的回调
     */
    void onRepeatModeChanged(int repeatMode);

}
