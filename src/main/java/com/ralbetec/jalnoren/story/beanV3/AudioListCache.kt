/*
 * Keeps one app-wide list of audio beans built page by page: page index 0 replaces the list and
 * any other index appends to it, while readers get a read-only view.
 */
package com.ralbetec.jalnoren.story.beanV3

import com.ralbetec.jalnoren.story.beanV2.AudioListRsp

class AudioListCache private constructor() {

    companion object {
        private val instanceLazy by lazy {
            AudioListCache()
        }

        @JvmStatic
        val instance: AudioListCache get() = instanceLazy
    }

    private val mutableAudioList = mutableListOf<AudioListRsp.AudioBean>()

    val audioList: List<AudioListRsp.AudioBean> get() = mutableAudioList

    fun addAudios(index: Int, data: List<AudioListRsp.AudioBean>) {
        // An empty page returns before the index check, so an empty first page keeps the previous
        // list instead of clearing it.
        if (data.isEmpty()) return
        if (index == 0) {
            mutableAudioList.clear()
        }
        mutableAudioList.addAll(data)
    }


}
