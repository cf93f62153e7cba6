/*
 * Stand-in for the H5 game SDK (com.ralbetec.android.game), which no registry serves: the calls of the page's AudioService, which the app's AudioService carries out.
 */
package com.ralbetec.android.game.adapter.audio;

import com.ralbetec.android.game.adapter.exception.InvokeFailException;

import java.io.IOException;

public interface IAudioService {

    String createSync(GameAudioBean gameAudioBean) throws IOException, InvokeFailException;

    void destroy(String audioId);

    long getCurrentTime(String audioId);

    long getDuration(String audioId);

    void pause(String audioId);

    void play(String audioId);

    void seek(String audioId, long position);

    void setLoop(String audioId, boolean isLoop);

    void setVolume(String audioId, double volume);

    void stop(String audioId);
}
