/*
 * Fetches a download URL for an audio ID through DownloadAudioSourceProvider, sending the request
 * object already cached for that ID or a new one of type "download". A good response stores that
 * request in the shared cache and copies the response's level onto it, so later fetches for the
 * same ID reuse it until releaseAudioSource removes it.
 */
package app.audio.source

import com.ralbetec.jalnoren.story.bean.AudioSourceBean
import io.reactivex.Observable
import logging.Logger2
import playback2.PlaybackException
import sourceapi.DownloadAudioSourceProvider
import sourcemodel.AudioSourceRequest

/**
 * 下载播放源加载器
 **/
class DownloadAudioSourceLoader : AudioSourceCacheLoader() {

    private val provider = DownloadAudioSourceProvider()

    /**
     * 获取播放源
     **/
    override fun fetchAudioSource(audioID: Long): Observable<AudioSourceBean> {
        val reqBean = cache[audioID.toString()] ?: AudioSourceRequest(type = "download")
        return provider.getAudioUrl(audioID, reqBean)
            .map { resp ->
                try {
                    // 得到响应状态码
                    val code = resp.code
                    // 得到响应消息文本
                    val msg = resp.message
                    // 解析真实数据返回结果
                    val data = resp.data
                    // Success needs all three: non-null data, code "0" and a non-blank playUrl;
                    // anything else fails the stream with a PlaybackException.
                    if (data != null && code == "0" && !data.playUrl.isNullOrBlank()) {
                        // 缓存播放源
                        data.cacheSource(reqBean)
                    } else {
                        throw PlaybackException("播放源获取失败: $code, $msg", 500)
                    }
                } catch (e: Exception) {
                    throw PlaybackException("播放源获取失败", 404)
                }
            }
    }

    /**
     * 缓存播放源
     **/
    fun AudioSourceBean.cacheSource(req: AudioSourceRequest): AudioSourceBean {
        Logger2.tag("devxxx").log("请求下载地址: $playUrl")
        // The first request stored for an ID is kept and never replaced, but its level is updated
        // from every successful response.
        if (cache[audioID.toString()] == null) {
            cache[audioID.toString()] = req
        }
        cache[audioID.toString()]?.setLevel(level)
        return this
    }

}
