/*
 * Persists the player repeat mode as an int in the MediaManager key-value store, with 0 as the
 * default.
 */
package audio.playback

import common.KeyValueStore

object RepeatModeStore {
    private val store: KeyValueStore = KeyValueStore.getInstance("MediaManager")

    fun getRepeatMode(): Int = store.getInt("KeyAudioPlayerRepeatMode", 0)

    fun setRepeatMode(mode: Int) {
        store.putInt("KeyAudioPlayerRepeatMode", mode)
    }
}
