/*
 * Fetches an album by id, stores it as a play record and posts an event so listeners know the
 * record changed. queryPlayRecord skips id 0 and ids listed in the global config, then subscribes
 * a PlayRecordCallback to requestAlbum's observable through the loading transformer. On data, that
 * callback calls playAlbum. Each callback stays in subscribers until the optional lifecycle
 * reaches ON_DESTROY, when releaseAll releases and drops them; without a lifecycle, nothing here
 * releases them.
 */
package com.ralbetec.jalnoren.android.story.album.v2.mviewodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.ralbetec.jalnoren.android.story.album.v2.api.AlbumApi
import com.ralbetec.jalnoren.base.config.GlobalConfigDataHelper
import com.ralbetec.jalnoren.network.ApiResponse
import com.ralbetec.ccc.nfc.Releasable
import com.ralbetec.jalnoren.network.RxCachePolicies
import com.ralbetec.jalnoren.story.beanV3.Album
import app.albumcache.PlayRecordHelper
import io.reactivex.Observable
import errors.ApiError
import org.greenrobot.eventbus.EventBus
import app.download2.AudioListConverter
import app.netmonitor2.ResponseCallback
import com.ralbetec.jalnoren.android.audio.event.AudioRecordChangedEvent as PlayRecordChangedEvent

/**
 * 查询专辑信息，并添加到播放记录
 */
internal class QueryPlayRecordApi(lifecycle: Lifecycle? = null) : LifecycleEventObserver {
    /**
     * Holds every callback subscribed so far, so all can be released together on destroy.
     */
    private val subscribers: MutableList<Releasable>

    /**
     * Created on the first request only.
     */
    private val api: AlbumApi by lazy { AlbumApi() }
    @JvmName("albumApi") private fun getApi(): AlbumApi = api

    init {
        lifecycle?.addObserver(this)
        subscribers = ArrayList()
    }

    private fun releaseAll() {
        // Walks from the end so removeAt never shifts an index still to be visited; size 3
        // releases indexes 2, 1, then 0.
        for (i in subscribers.size downTo 1) {
            val index: Int = i - 1
            subscribers[index].release()
            subscribers.removeAt(index)
        }
    }
    private fun queryAlbum(albumId :Long) {
        subscribe(requestAlbum(albumId), PlayRecordCallback())
    }
    private class PlayRecordCallback : ResponseCallback<Album>() {
        /**
         * Failures are ignored, so no record is written and no event is posted.
         */
        override fun onError(error: ApiError?) {

        }
        override fun onData(response: ApiResponse<Album>?) {
            response?.data?.let {
                playAlbum(it)
            }
        }
    }
    private fun subscribe(
        observable: Observable<ApiResponse<Album>>,
        callback: ResponseCallback<Album>){
        // Tracked before subscribing, so the callback is released on destroy whether or not the
        // response has arrived.
        subscribers.add(callback)
        observable.compose(RxCachePolicies.loadingTransformer<ApiResponse<Album>>())
            .subscribe(callback)
    }
    fun queryPlayRecord(albumId: Long) {
        if (albumId == 0L) return
        //配置中包含该专辑时不查询
        if (GlobalConfigDataHelper.getInstance().containsDollAlbumId(albumId)){
            return
        }
        //查询
        queryAlbum(albumId)
    }
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            releaseAll()
        }
    }
    fun requestAlbum(albumId :Long): Observable<ApiResponse<Album>> {
        return getApi().getAlbumInfo(albumId)
    }

    companion object {
        /**
         * 添加专辑播放记录，并通知播放记录变化
         * @param album
         */
        fun playAlbum(album: Album) {
            // The record is written before the event is posted, so listeners that react to the
            // event can read the new record.
            PlayRecordHelper.putAlbumRecord(with(AudioListConverter) { album.toAlbumInfo() })
            //通知播放记录发生变化
            EventBus.getDefault().post(PlayRecordChangedEvent())
        }
    }
}
