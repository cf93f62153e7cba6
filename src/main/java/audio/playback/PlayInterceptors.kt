/*
 * Keeps two registries of audio filters and runs them in order as a gate before playback, and the
 * first filter that rejects stops the run and returns false. playState records the triggering
 * action, and isActionSupported checks it against a fixed list. runPlayInterceptors resets
 * playState to null on every exit.
 */
package audio.playback

import app.audio5.AudioFilter
import app.audio5.AudioIndexFilter
import com.ralbetec.jalnoren.android.audio.bean.AudioDetailBean
import com.ralbetec.jalnoren.android.audio.player.MediaManager
import com.ralbetec.jalnoren.android.audio.player.play.PlayAction

object PlayInterceptors {

    var playState: PlayAction? = null

    private val supportedActions = listOf(
        PlayAction.ON_PLAY,
        PlayAction.ON_PLAY_FROM_MEDIA_ID,
        PlayAction.ON_PLAY_FROM_URI,
        PlayAction.ON_SKIP_TO_NEXT, PlayAction.ON_SKIP_TO_PREVIOUS
    )

    private val preInterceptors = ArrayList<AudioFilter>()
    private val playInterceptors = ArrayList<AudioIndexFilter>()

    /**
     * 自动校验过滤器
     */
    fun runPreInterceptors(detail: AudioDetailBean?): Boolean {
        // With no detail and no current audio, no filter runs and playback is allowed.
        val audio = detail ?: MediaManager.getInstance().currentAudio ?: return true
        preInterceptors.forEach {
            if (!it.accept(audio)) return false
        }
        return true
    }

    /**
     * 校验过滤器
     */
    fun runPlayInterceptors(detail: AudioDetailBean?, interceptCount: Int): Boolean {
        val audio = detail ?: MediaManager.getInstance().currentAudio
        if (audio == null) {
            playState = null
            return true
        }
        playInterceptors.forEach {
            // interceptCount is passed unchanged to each filter.
            if (!it.accept(audio, interceptCount)) {
                playState = null
                return false
            }
        }
        playState = null
        return true
    }

    fun addPreInterceptor(interceptor: AudioFilter) {
        preInterceptors.add(interceptor)
    }

    fun addPlayInterceptor(interceptor: AudioIndexFilter?) {
        playInterceptors.add(interceptor!!)
    }

    /**
     * A null playState is never in the list, so this returns false after any runPlayInterceptors
     * call.
     */
    fun isActionSupported() = supportedActions.contains(playState)
}
