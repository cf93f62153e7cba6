/*
 * When the app version code is 4601 or higher, sets the player's repeat mode to 0 once. The stored
 * flag is written before the call, so a repeat mode call that throws is never retried.
 */
package version

import app.cache.store.AppCache
import com.ralbetec.jalnoren.android.audio.player.MediaManager

class ResetRepeatModeAction : VersionGatedAction(4601) {

    private fun isResetDone() = AppCache.getBoolean(KEY, false)

    private fun setResetDone(done: Boolean) = AppCache.putBoolean(KEY, done)

    override fun perform() {
        if (isResetDone()) return
        setResetDone(true)
        MediaManager.getInstance().setRepeatMode(0)
    }

    companion object {
        private const val KEY = "key_reset_playlist_repeat_mode"
    }

}
