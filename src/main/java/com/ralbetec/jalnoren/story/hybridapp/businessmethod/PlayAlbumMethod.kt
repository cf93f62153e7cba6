/*
 * Plays an album's audio list for the page's playAlbum call. The album info parsed from the
 * parameters converts the raw list into audio infos. The host's playAudioList then gets them with
 * a start index, a belong-page label, a queue type built from the album name and a page index.
 * Calls that end early get no reply.
 */
package com.ralbetec.jalnoren.story.hybridapp.businessmethod

import android.text.TextUtils
import app.album2.toAudioInfos
import app.keys.ClickThrottle
import app.webframework.JsCallback
import com.ralbetec.jalnoren.android.story.album.v2.playAudioList
import com.ralbetec.jalnoren.base.widget.reportNetworkUnavailable
import com.ralbetec.jalnoren.story.hybridapp.HybridJianMuActivity
import com.ralbetec.jalnoren.story.hybridapp.businessmethod.model.HybridAlbumInfo
import org.json.JSONObject

class PlayAlbumMethod(mHost: HybridJianMuActivity) : BusinessMethod(true) {

    private val activity = mHost

    override fun getMethodName(): String {
        return "playAlbum"
    }

    override fun call(params: String?, callback: JsCallback?) {
        // Blank params, or a call that ClickThrottle reports as a fast click, return at once.
        if (params.isNullOrBlank() || ClickThrottle.isFastClick()) {
            return
        }
        if (activity.reportNetworkUnavailable()) {
            return
        }
        val jsonObject = JSONObject(params)

        var selectedIndex = jsonObject.parseIndex()
        // 1、专辑信息
        val album = jsonObject.parseAlbumInfo()
        // 2、音频列表
        val audioList = jsonObject.parseAudioList()
        // Parsing runs before these checks, so a missing album or an empty audio list ends the
        // call with no reply.
        if (album == null) return
        if (audioList.isNullOrEmpty()) return
        val audios = album.toAudioInfos(audioList)
        // an index outside the list means no start position
        if (selectedIndex < 0 || selectedIndex >= audios.size) {
            selectedIndex = -1
        }
        // Pages are taken as 200 items each, so index 450 gives page 2. With no start position
        // (-1), the page is 0.
        activity.playAudioList(
                audioInfoList = audios,
                index = selectedIndex,
                belongPage = pageTitle + "_$selectedIndex",
                queueType = updateListTitle(album),
                pageIndex = if (selectedIndex == -1) 0 else selectedIndex / 200)
        callback?.replyWith(null)
    }

    /**
     * This title also prefixes belongPage, followed by "_3" for index 3, or by "_-1" when there is
     * no start position.
     */
    private val pageTitle: String
        get() = "音频专辑详情页"

    /**
     * With an empty album name the queue type is the fixed prefix alone; otherwise "-" and the
     * name are appended.
     */
    private fun updateListTitle(albumInfo: HybridAlbumInfo): String {
        return "专辑详情页-音频列表${if (!TextUtils.isEmpty(albumInfo.albumName)) "-${albumInfo.albumName}" else ""}"
    }


}
