package com.ralbetec.jalnoren.story.hybridapp.businessmethod

import app.json.toJson
import app.webframework.JsCallback
import com.ralbetec.jalnoren.android.story.album.v2.api.AlbumAudioApi
import com.ralbetec.jalnoren.story.hybridapp.AlbumDetailHybridActivity
import com.ralbetec.jalnoren.story.hybridapp.HybridJianMuActivity

/**
 * 获取专辑信息: the album that the page names ("albumID" of the params; without one, the album the host
 * page shows) with its audios, from the story server's album audio page, in the form that the page hands
 * back to playAlbum: "albumInfo" and "audioList". An album the server does not give is answered with an
 * error. Not on the main thread: the page waits for the server's answer.
 */
class GetAlbumInfoMethod(private val host: HybridJianMuActivity) : BusinessMethod() {

    override fun getMethodName(): String = "getAlbumInfo"

    override fun call(params: String?, callback: JsCallback?) {
        val named = parseJson(params)?.optLong("albumID", 0L) ?: 0L
        val albumID = if (named > 0) named else (host as? AlbumDetailHybridActivity)?.albumID ?: 0L
        val page = try {
            AlbumAudioApi().getAlbumAudioList(albumID.toString(), 0, loadAlbumInfo = true).blockingFirst().data
        } catch (e: Exception) {
            null
        }
        val album = page?.albumInfo
        if (album == null) {
            callback?.reply("-1", "专辑获取失败", albumID.toString())
            return
        }
        callback?.replyWith(toJson("albumInfo" to album, "audioList" to page.albumAudioData))
    }
}
