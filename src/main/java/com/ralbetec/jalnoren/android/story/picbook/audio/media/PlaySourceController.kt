/*
 * Fetches a play source for one picture-book audio from the provider that ARouter injects under
 * that path. Each fetch defers the provider call, so every retry calls it again. retry(3) allows
 * up to four calls in all. Calls run on the io scheduler and results arrive on the main thread.
 */
package com.ralbetec.jalnoren.android.story.picbook.audio.media

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.ralbetec.jalnoren.android.story.picbook.audio.provider.IAudioUrlProvider
import com.ralbetec.jalnoren.android.story.picbook.book.beans.PicBookAudioInfo
import com.ralbetec.jalnoren.android.story.picbook.book.beans.PicBookSourceServerBean
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 取绘本音频的播放源：经 ARouter 注入的 [IAudioUrlProvider]（/picbook/audio/source/url）。失败时再取，
 * 每次都记在音频的请求次数上，提供者在次数超过 3 后不再请求而报错
 */
class PlaySourceController {

    @JvmField
    @Autowired(name = "/picbook/audio/source/url")
    var audioUrlProvider: IAudioUrlProvider? = null

    init {
        // Injection runs during construction; if nothing is registered at the path,
        // audioUrlProvider stays null.
        ARouter.getInstance().inject(this)
    }

    fun fetchSource(audioInfo: PicBookAudioInfo): Observable<PicBookSourceServerBean> {
        // A missing provider gives an error Observable rather than a thrown exception, so the
        // subscriber's error branch handles it.
        val provider = audioUrlProvider ?: return Observable.error(IllegalStateException("no picture-book source provider"))
        return Observable.defer { provider.getAudioUrl(audioInfo) }
            .retry(3)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
