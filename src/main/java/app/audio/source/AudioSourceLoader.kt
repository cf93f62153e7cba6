package app.audio.source

import com.ralbetec.jalnoren.story.bean.AudioSourceBean
import io.reactivex.Observable

/**
 * 播放源加载接口
 **/
interface AudioSourceLoader {

    /**
     * 获取播放源
     **/
    fun fetchAudioSource(audioID: Long): Observable<AudioSourceBean>

    /**
     * 释放音频源缓存
     **/
    fun releaseAudioSource(audioID: Long)

}
