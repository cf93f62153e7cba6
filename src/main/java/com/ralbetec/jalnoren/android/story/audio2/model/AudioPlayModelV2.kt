/*
 * Backs the audio player screen with LiveData for the current audio's details, its album, and the
 * like or collect state of both. Audio details come from AlbumAudioApi, and their liked flag is
 * taken from the local LikeRecordManager record. Album details come from AlbumApi. If that request
 * cannot give data, a placeholder AlbumInfo holding only the name is posted instead. The two
 * public collect methods send the change through LikeActionHandler, using type 2 for albums and 3
 * for audio. Their callbacks go to the private overloads, which either broadcast the state over
 * EventBus or flip the cached flag.
 */
package com.ralbetec.jalnoren.android.story.audio2.model

import android.content.Context
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.cache.store.AppCache
import app.download2.AudioListConverter
import app.netmonitor2.ResponseCallback
import com.ralbetec.jalnoren.android.audio.analytics.PlaybackAnalytics
import com.ralbetec.jalnoren.android.audio.bean.AudioDetailBean
import com.ralbetec.jalnoren.android.audio.like.LikeActionHandler
import com.ralbetec.jalnoren.android.audio.like.LikeRecordManager
import com.ralbetec.jalnoren.android.audio.player.MediaManager
import com.ralbetec.jalnoren.android.story.album.v2.api.AlbumApi
import com.ralbetec.jalnoren.android.story.album.v2.api.AlbumAudioApi
import app.toast.ToastUtils
import com.ralbetec.jalnoren.network.ApiResponse
import com.ralbetec.jalnoren.story.bean.AlbumInfo
import com.ralbetec.jalnoren.story.bean.AudioDetail
import com.ralbetec.jalnoren.story.bean.AudioInfo
import com.ralbetec.jalnoren.story.beanV2.BeanConverter
import com.ralbetec.jalnoren.story.beanV3.Album
import com.ralbetec.jalnoren.story.beanV3.AudioV3
import com.ralbetec.jalnoren.story.beanV3.AudioV3Converter
import com.ralbetec.ccc.ui.base.model.BaseViewModel
import org.greenrobot.eventbus.EventBus
import errors.ApiError
import player.events.AlbumCollectState

class AudioPlayModelV2(ctx: Context, life: LifecycleOwner) : BaseViewModel(ctx, life) {

    private val model by lazy { AlbumApi() }
    private val likeOp by lazy { LikeActionHandler() }
    private val audioApi by lazy { AlbumAudioApi() }

    var mAudioDetailLiveData = MutableLiveData<AudioDetail>()   // 音频详情(for summary)
    var mAudioV3LiveData = MutableLiveData<AudioV3>()   // 音频V3详情(for summary)
    var mAlbumBeanLiveData = MutableLiveData<AlbumInfo>()  // 专辑详情

    /**
     * The getter ignores the backing field and reads AppCache on every access. The setter writes
     * the value through to AppCache, so it persists across instances, with false as the default.
     */
    var hasShowAudioShareAnimTips: Boolean = false
        get() {
            return AppCache.getBoolean("key_of_config_audio_share", false)
        }
        set(value) {
            field = value
            AppCache.putBoolean("key_of_config_audio_share", value)
        }

    fun getAudioDetailInfo(audioId: Long, albumId: Long) {
        subscribe(
            audioApi.getAudioInfo(audioId, albumId),
            object : ResponseCallback<AudioV3>() {
                override fun onData(response: ApiResponse<AudioV3?>?) {
                    val audio = response?.data
                    // Only a non-null payload counts as success. A response without data calls
                    // onLoadFailed and leaves the LiveData unchanged.
                    if (audio != null) {
                        onLoadSuccess()
                        // The liked flag from the server is replaced by the local record for type
                        // 3, keyed by audio id.
                        val isLiked = LikeRecordManager.getInstance().isLiked(3, audioId)
                        audio.isLiked = isLiked
                        mAudioV3LiveData.postValue(audio)
                        return
                    }

                    onLoadFailed()
                }

                override fun onError(error: ApiError?) {
                    // Network errors post null so that observers can tell a request failed.
                    mAudioV3LiveData.postValue(null)
                }
            }
        )
    }

    private fun updateAlbumCollectionStatus(isCollect: Boolean) {
        // Does nothing if no album value has been set yet. On success it posts the current isLiked
        // flag in an AlbumCollectState. On failure it inverts the cached flag and reposts it.
        mAlbumBeanLiveData.value?.let {
            if (isCollect) {
                EventBus.getDefault().post(AlbumCollectState(it.id, it.isLiked))
            } else {
                it.isLiked = !it.isLiked
                mAlbumBeanLiveData.postValue(it)
            }
        }
    }

    private fun updateAudioCollectionStatus(id: Long, isCollect: Boolean) {
        // Same handling as the album variant, but the AlbumCollectState it posts carries the audio
        // id passed in.
        mAudioV3LiveData.value?.let {
            if (isCollect) {
                EventBus.getDefault().post(AlbumCollectState(id, it.isLiked))
            } else {
                it.isLiked = !it.isLiked
                mAudioV3LiveData.postValue(it)
            }
        }
    }

    // 获取完整专辑详情(for summary)
    fun getAudioAlbumInfo(albumId: Long, name: String?) {
        val albumName = name ?: ""
        val albumBean = AlbumInfo()
        albumBean.name = albumName
        // An album id of 0 skips the request and posts the name-only placeholder. A null name
        // becomes an empty string.
        if (albumId == 0L) {
            mAlbumBeanLiveData.postValue(albumBean)
            return
        }

        subscribe(model.getAlbumInfo(albumId),
            object : ResponseCallback<Album>() {
                override fun onData(response: ApiResponse<Album?>?) {
                    val data = response?.data
                    // A missing payload, like a network error, falls back to the placeholder
                    // rather than leaving the album unset.
                    if (data == null) {
                        mAlbumBeanLiveData.postValue(albumBean)
                        return
                    }

                    mAlbumBeanLiveData.postValue(with(AudioListConverter) { data.toAlbumInfo() })
                }

                override fun onError(error: ApiError?) {
                    mAlbumBeanLiveData.postValue(albumBean)
                }
            }
        )
    }

    fun getCurrentAudio(): AudioV3? {
        // Returns null when MediaManager has no current audio.
        return MediaManager.getInstance().currentAudio?.let {
            AudioV3Converter.fromDetailBean(it)
        }
    }

    fun getCurrentAudioInfo(): AudioInfo {
        val currentAudio: AudioDetailBean? = MediaManager.getInstance().currentAudio
        return BeanConverter.audioFromDetail(currentAudio)
    }

    /**
     * 收藏或取消收藏某个专辑
     */
    fun updateAlbumCollectionStatus(albumId: Long, isCollect: Boolean) {
        // The success callback goes to the private overload with one Boolean argument, not back
        // into this method.
        likeOp.setLikeState(isCollect, 2, albumId) { success ->
            if (!success) {
                updateAlbumCollectionStatus(false)
                ToastUtils.show(application, "操作失败，请检查网络")
            } else {
                updateAlbumCollectionStatus(true)
                // Analytics are reported only for a successful collect, not for a successful
                // uncollect.
                if (isCollect) {
                    PlaybackAnalytics.reportEvent(albumId, eventCode = "互动行为-收藏",
                        params = bundleOf("DataType" to "专辑"))
                }
            }
        }
    }

    /**
     * 收藏或取消收藏某个音频
     */
    fun updateAudioCollectionStatus(audioId: Long, albumId: Long, isCollect: Boolean) {
        // The album id is passed along with the audio id both to the like request and to the
        // analytics event.
        likeOp.setLikeState(isCollect, 3, audioId, albumId,
            { success ->
                if (!success) {
                    // A failed request flips the cached audio liked flag and shows a network
                    // failure toast.
                    updateAudioCollectionStatus(audioId, false)
                    ToastUtils.show(application, "操作失败，请检查网络")
                } else {
                    updateAudioCollectionStatus(audioId, true)
                    if (isCollect) {
                        PlaybackAnalytics.reportEvent(albumId, audioId, "互动行为-收藏",
                            bundleOf("DataType" to "音频"))
                    }
                }
            })
    }
}
