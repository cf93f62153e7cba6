/*
 * Fetches a play URL for an audio ID through PlayAudioSourceProvider, with retries, loading events
 * and error wrapping. Each subscription runs requestAudioSource, which checks each response,
 * caches the request via cacheSource, and retries a failed attempt after a fixed delay until
 * MAX_RETRY_COUNT is reached. A SourceUrlLoadingEvent with true is posted on subscribe and one
 * with false when the stream completes, fails or is disposed. Any error that gets past the retries
 * is rethrown as an AudioSourceLoadException.
 */
package app.audio.source

import app.audio2.SourceUrlLoadingEvent
import com.ralbetec.jalnoren.network.ApiResponse
import com.ralbetec.jalnoren.story.bean.AudioSourceBean
import app.eventbus.EventBusHelper
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.disposables.Disposable
import logging.Logger2
import sourceapi.PlayAudioSourceProvider
import sourcemodel.AudioSourceLoadException
import sourcemodel.AudioSourceRequest
import sourcemodel.EmptyAudioUrlException
import sourcemodel.RetryLimitException
import java.util.concurrent.TimeUnit

/**
 * 播放源加载器
 **/
class PlayAudioSourceLoader : AudioSourceCacheLoader() {

    private val provider = PlayAudioSourceProvider()

    /**
     * 获取播放源
     **/
    override fun fetchAudioSource(audioID: Long): Observable<AudioSourceBean> {
        // The request is chosen once per fetch call, outside defer, so every subscription and
        // every retry of the returned stream sends this same object.
        val reqBean = cache[audioID.toString()] ?: AudioSourceRequest(type = "play")
        return Observable.defer { requestAudioSource(audioID, reqBean) }
            .doOnSubscribe { notifyLoadStart(audioID, it) }
            .doFinally { notifyLoadEnd(audioID) }
            .onErrorResumeNext { error: Throwable -> wrapError(audioID, error) }
    }

    /**
     * 缓存播放源
     **/
    fun AudioSourceBean.cacheSource(req: AudioSourceRequest): AudioSourceBean {
        Logger2.tag("devxxx").log("请求播放地址: $playUrl")
        if (cache[audioID.toString()] == null) {
            cache[audioID.toString()] = req
        }
        cache[audioID.toString()]?.setLevel(level)
        return this
    }

    companion object {
        // 最大重试次数
        private const val MAX_RETRY_COUNT = 5
    }

    private fun requestAudioSource(audioID: Long, reqBean: AudioSourceRequest): ObservableSource<AudioSourceBean> {
        return provider.getAudioUrl(audioID, reqBean)
            .map { resp -> checkResponse(audioID, reqBean, resp) }
            .retryWhen { errors -> retryOnError(audioID, errors) }
    }

    /**
     * A code "0" response with data is cached before the URL check, so its level is saved even
     * when playUrl is blank and EmptyAudioUrlException then triggers a retry.
     */
    private fun checkResponse(
        audioID: Long,
        reqBean: AudioSourceRequest,
        resp: ApiResponse<AudioSourceBean>
    ) = resp.takeIf { it.code == "0" }
        ?.data
        ?.also { it.cacheSource(reqBean) }
        ?.takeIf { !it.playUrl.isNullOrBlank() }
        ?: throw EmptyAudioUrlException(audioID)

    private fun retryOnError(audioID: Long, errors: Observable<Throwable>): ObservableSource<Long> {
        // The count starts at 1 and rises by one per error, so errors one to four each schedule a
        // retry, while the fifth sees 5 and throws RetryLimitException, which ends the stream with
        // that error.
        return errors.scan(1) { retryCount, error ->
            if (retryCount >= MAX_RETRY_COUNT) {
                throw RetryLimitException(audioID)
            }
            return@scan retryCount + 1
        }.flatMap { retryCount -> retryDelay(retryCount) }
    }

    private fun retryDelay(retryCount: Int): Observable<Long> {
        // 固定延时后重试
        return Observable.timer(300L, TimeUnit.MILLISECONDS)
    }

    private fun notifyLoadStart(audioID: Long, disposable: Disposable) {
        EventBusHelper.post(SourceUrlLoadingEvent(true, audioID))
    }

    private fun notifyLoadEnd(audioID: Long) {
        EventBusHelper.post(SourceUrlLoadingEvent(false, audioID))
    }

    private fun wrapError(
        audioID: Long,
        error: Throwable
    ): Observable<AudioSourceBean> = Observable.error(AudioSourceLoadException(audioID, error))
}
