/*
 * Loads the player's current queue and exposes it to observers in two forms: the raw detail beans
 * and converted AudioInfo items. getPlaybackQueue reads the queue from MediaManager inside an Rx
 * chain and publishes both lists. While converting, it marks the entry that matches the playing
 * audio with the live playback state and also publishes that entry on its own. The one stored
 * subscription is cancelled before each new load, on release and when the model is cleared.
 */
package com.ralbetec.jalnoren.android.story.audio2.model

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.ralbetec.jalnoren.android.audio.bean.AudioDetailBean
import com.ralbetec.jalnoren.android.audio.player.MediaManager
import com.ralbetec.jalnoren.network.RxCachePolicies
import com.ralbetec.jalnoren.story.bean.AudioInfo
import com.ralbetec.jalnoren.story.beanV2.BeanConverter
import com.ralbetec.ccc.ui.base.model.BaseViewModel
import io.reactivex.disposables.Disposable
import io.reactivex.Observable

class AudioPlayListModel(ctx: Context, life: LifecycleOwner) : BaseViewModel(ctx, life) {

    /**
     * Set to the queue exactly as MediaManager returns it, before any conversion.
     */
    var mAudioDetailBeansLiveData = MutableLiveData<List<AudioDetailBean>?>() // 当前播放列表

    /**
     * Holds the same queue, in the same order, converted by changeData.
     */
    var mAudioInfosLiveData = MutableLiveData<List<AudioInfo>?>() // 当前播放列表

    /**
     * Set only inside changeData, and only when a queue entry has the same token as the audio
     * currently held by MediaManager.
     */
    var mCurrentAudioInfoLiveData = MutableLiveData<AudioInfo?>() // 当前正在播放的音频数据

    var isShowShare: Boolean = false
        private set

    private var dispose: Disposable? = null

    /**
     * Converts each bean in order. The live playback state is copied only onto items whose token
     * matches the current audio. If several entries share that token, each one gets the state, and
     * the last one posted wins.
     */
    private fun changeData(audioDetailBeanList: List<AudioDetailBean>): List<AudioInfo> {
        val manager = MediaManager.getInstance()
        val bean = manager.currentAudio
        var currentPlaybackState = manager.playbackStateValue
        // A reported state of 0 is stored as 1. For example, a player reporting 0 gives the
        // matching item playState 1.
        if (currentPlaybackState == 0) {
            // 状态为 0 时按 1 处理
            currentPlaybackState = 1
        }
        // With no current audio, an empty token is used for the comparison below.
        val audioAudioToken: String = if (bean != null) bean.audioToken else ""

        val result = mutableListOf<AudioInfo>()
        for (audioDetailBean in audioDetailBeanList) {
            val info = BeanConverter.audioFromDetail(audioDetailBean)

            if (audioAudioToken == audioDetailBean.audioToken) { //处理当前正在播放音频的播放状态
                info.playState = currentPlaybackState
                mCurrentAudioInfoLiveData.postValue(info)
            }

            result.add(info)
        }

        return result
    }


    /**
     * 获取当前正在播放音频队列
     */
    @SuppressLint("CheckResult")
    fun getPlaybackQueue() {
        // Cancels any load still pending, so only the latest request reaches onLoadSuccess.
        dispose?.dispose()
        dispose = Observable.just(1)
            .map {
                val audioDetailBeanList = MediaManager.getInstance().getQueue()
                mAudioDetailBeansLiveData.postValue(audioDetailBeanList)

                val audioList = changeData(audioDetailBeanList)
                mAudioInfosLiveData.postValue(audioList)
            }
            .compose(RxCachePolicies.loadingTransformer())
            .subscribe {
                onLoadSuccess()
            }
    }

    override fun onCleared() {
        super.onCleared()
        dispose?.dispose()
    }

    /**
     * Lets the owner stop a pending load without clearing the whole model.
     */
    fun release() {
        dispose?.dispose()
    }
}
