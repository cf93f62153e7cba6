/*
 * Holds one audio list for a one-time handoff: replaceAudioList fills the slot and takeAudioList
 * hands the list over and empties the slot.
 */
package audio.playback

import com.ralbetec.jalnoren.story.bean.AudioInfo

object AudioListCache {

    private var audioList: MutableList<AudioInfo>? = null

    fun replaceAudioList(list: List<AudioInfo>?) {
        val cached = audioList.takeIf { it != null } ?: ArrayList()
        audioList = cached
        cached.clear()
        cached.addAll(list!!)
    }

    fun takeAudioList(): List<AudioInfo> {
        val cached = audioList ?: return ArrayList()
        // After this, a second take returns a fresh empty list.
        audioList = null
        return cached
    }
}
