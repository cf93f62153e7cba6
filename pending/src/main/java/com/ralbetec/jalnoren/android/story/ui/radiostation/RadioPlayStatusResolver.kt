package com.ralbetec.jalnoren.android.story.ui.radiostation

import com.ralbetec.jalnoren.android.audio.player.MediaManager
import com.ralbetec.jalnoren.android.audio.player.play.PlayCommandChangeBitrate
import com.ralbetec.jalnoren.android.audio.player.play.PlayCommandPlay
import com.ralbetec.jalnoren.android.audio.player.play.PlayCommandPlayFromUri
import com.ralbetec.jalnoren.android.audio.player.play.PlayCommandSkipToNext
import com.ralbetec.jalnoren.android.audio.player.play.PlayStatus
import com.ralbetec.jalnoren.android.story.ui.radiostation.player.RadioPlayerBridge

class RadioPlayStatusResolver {

    /**
     * Other album gives PlayFromUri. Same album, playing or paused, gives SkipToNext. Same album
     * with a Play request, or the bridge playing, gives Play. Anything else gives ChangeBitrate.
     */
    fun resolvePlayStatus(albumID : Long, status: PlayStatus): PlayStatus {
        return if (albumID == RadioPlayerBridge.getInstance().getCurrentAlbumId()) {
            // 3: playback state value while playing
            if (MediaManager.getInstance().getPlaybackStateValue() == 3
                || RadioPlayerBridge.getInstance().isPaused()){
                PlayCommandSkipToNext
            }else if (status==PlayCommandPlay || RadioPlayerBridge.getInstance().isPlaying()){
                PlayCommandPlay
            }else{
                PlayCommandChangeBitrate
            }
        } else {
            PlayCommandPlayFromUri
        }
    }
}
