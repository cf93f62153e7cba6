/*
 * Maps an album ID and an incoming status to the play command the radio UI should use. It relies
 * on the radio player bridge's current album and state and on the shared media manager.
 */
package com.ralbetec.jalnoren.android.story.ui.radiostation

import com.ralbetec.jalnoren.android.audio.player.MediaManager
import com.ralbetec.jalnoren.android.audio.player.play.PlayCommandChangeBitrate
import com.ralbetec.jalnoren.android.audio.player.play.PlayCommandPlay
import com.ralbetec.jalnoren.android.audio.player.play.PlayCommandPlayFromUri
import com.ralbetec.jalnoren.android.audio.player.play.PlayCommandSkipToNext
import com.ralbetec.jalnoren.android.audio.player.play.PlayStatus
import com.ralbetec.jalnoren.android.story.ui.radiostation.player.PlayerHelper as RadioPlayerBridge

class RadioPlayStatusResolver {

    /**
     * Any other album always yields PlayCommandPlayFromUri. For the current album the checks run
     * in order: state value 3 or paused gives SkipToNext, then a Play status or isPlaying gives
     * Play, and anything else gives ChangeBitrate.
     */
    fun resolvePlayStatus(albumID : Long, status: PlayStatus): PlayStatus {
        return if (albumID == RadioPlayerBridge.defaultInstance.currentAlbumId) {
            // 3: playback state value while playing
            if (MediaManager.getInstance().getPlaybackStateValue() == 3
                || RadioPlayerBridge.defaultInstance.isPaused()){
                PlayCommandSkipToNext
            }else if (status==PlayCommandPlay || RadioPlayerBridge.defaultInstance.isPlaying()){
                PlayCommandPlay
            }else{
                PlayCommandChangeBitrate
            }
        } else {
            PlayCommandPlayFromUri
        }
    }
}
