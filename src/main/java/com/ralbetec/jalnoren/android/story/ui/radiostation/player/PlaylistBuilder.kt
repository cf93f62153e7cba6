/*
 * Picks and converts the audio for a radio-station playlist of at most 12 items. buildPlaylist
 * first runs filterPlayable, which chooses and orders the items based on whether the current
 * account is a VIP user. It then runs toAudioInfos, which maps each chosen item to an AudioInfo
 * for the given album. Every call shuffles again, so the same input can give a different order and
 * selection.
 */
package com.ralbetec.jalnoren.android.story.ui.radiostation.player

import com.ralbetec.jalnoren.story.bean.AudioInfo
import com.ralbetec.jalnoren.story.beanV3.Album
import com.ralbetec.jalnoren.story.beanV3.AudioBeanV3
import com.ralbetec.jalnoren.android.story.recommend.v2.toAudioInfo
import navigation.AccountHelper
import java.util.Collections

/**
 * 播放列表构建器
 * 职责：构建/处理播放列表
 */
class PlaylistBuilder {

    /**
     * 最大播放列表数量
     */
    private val MAX_COUNT = 12

    /**
     * 从免费音频中随机选取的数量
     */
    private val RANDOM_PICK_COUNT = 3

    /**
     * 构建播放列表
     */
    fun buildPlaylist(audioList: List<AudioBeanV3>, albumInfo: Album): List<AudioInfo> {
        return toAudioInfos(filterPlayable(audioList), albumInfo)
    }

    /**
     * Keeps the order and size of the input list and tags every resulting AudioInfo with
     * audioAlbumType 2.
     */
    fun toAudioInfos(
        playlist: List<AudioBeanV3>,
        albumInfo: Album
    ): List<AudioInfo> {
        return playlist.map {
            it.toAudioInfo(albumInfo).apply {
                audioAlbumType = 2
            }
        }
    }

    /**
     * Returns at most MAX_COUNT items; an empty input gives an empty list.
     */
    fun filterPlayable(audioList: List<AudioBeanV3>): List<AudioBeanV3> {
        val playlists = mutableListOf<AudioBeanV3>()
        // VIP users get a random pick of up to 12 from the whole list, with no free/paid split.
        if (AccountHelper.AccountState.isVipUser()) {
            playlists.addAll(audioList.shuffled().take(MAX_COUNT))
        } else {
            val freeAudioList = mutableListOf<AudioBeanV3>()
            val vipAudioList = mutableListOf<AudioBeanV3>()
            audioList.forEach {
                if (it.refPrice > 0 || it.publishType == 2) {//vip专享或会员专享
                    vipAudioList.add(it)
                } else {
                    freeAudioList.add(it)
                }
            }
            // Example with 20 free and 5 paid items: 3 random free items come first, then 9 items
            // drawn from the other 17 free plus the 5 paid. If there are no free items, all 12
            // slots are drawn from the paid list.
            if (vipAudioList.isEmpty()) {//没有付费音频时
                playlists.addAll(freeAudioList.shuffled().take(MAX_COUNT))
            } else {
                //从免费中随机取前三
                freeAudioList.takeIf { it.isNotEmpty() }
                    ?.apply {
                        // Shuffles freeAudioList in place, so the later merge also starts from
                        // this shuffled order.
                        Collections.shuffle(this)
                        val taken = this.take(RANDOM_PICK_COUNT)
                        playlists.addAll(taken)
                    }
                //剩余免费和收费合并随机排序后补足至12条
                playlists.forEach {
                    // Removes the picked items so the fill step cannot pick them a second time.
                    freeAudioList.remove(it)
                }
                val size = MAX_COUNT - playlists.size
                playlists.addAll(freeAudioList.plus(vipAudioList).shuffled().take(size))
            }
        }
        return playlists
    }

}
