/*
 * Declares an ARouter provider for audio lists held as media metadata: maps keyed by audio token
 * and by queue type, a list load that reports through the data-less MusicListCallback.onLoaded,
 * and page info.
 */
package com.ralbetec.jalnoren.android.story.picbook.audio.provider;

import android.support.v4.media.MediaMetadataCompat;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.List;
import java.util.Map;

public interface IAudioProvider extends IProvider {

    interface MusicListCallback {
        void onLoaded();
    }

    Map<String, MediaMetadataCompat> getMusicByAudioTokenMap();

    Map<String, List<MediaMetadataCompat>> getMusicListByQueueTypeMap();

    void getMusicList(String queryType, MusicListCallback musicListCallback);

    void notifyAudioProvider();

    String getPageInfo();
}
