/*
 * Returns an audio source stream by choosing a loader from the type string: "play" and "download"
 * each map to a loader, and any other type gets null. A new loader is built on every request, so
 * this class keeps no state between calls, and init does nothing.
 */
package com.ralbetec.jalnoren.story.provider.audio

import android.content.Context
import app.audio.source.AudioSourceLoader
import app.audio.source.DownloadAudioSourceLoader
import app.audio.source.PlayAudioSourceLoader
import com.ralbetec.jalnoren.android.audio.provider.IAudioUrlProvider
import com.ralbetec.jalnoren.story.bean.AudioSourceBean
import io.reactivex.Observable

class AudioUrlProvider : IAudioUrlProvider {
    override fun init(context: Context) {

    }

    override fun requestAudioUrl(
        audioID: Long,
        isClearRequestHistory: Boolean,
        type: String
    ): Observable<AudioSourceBean>? {
        getStrategy(type)?.let {
            // The release runs on the same loader instance and always before the fetch.
            if (isClearRequestHistory) {
                it.releaseAudioSource(audioID)
            }
            return it.fetchAudioSource(audioID)
        }

        // An unknown type reaches no loader, so callers must handle null.
        return null
    }

    private fun getStrategy(type: String): AudioSourceLoader? {
        // The match is exact and case-sensitive.
        return when (type) {
            "play" -> {
                PlayAudioSourceLoader()
            }
            "download" -> {
                DownloadAudioSourceLoader()
            }
            else -> {
                null
            }
        }
    }
}
