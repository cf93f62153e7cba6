/*
 * Loads album detail and submits collection requests through PicBookAlbumRepository, reporting
 * results to the attached view. Detail requests are cached under a per-album key with the
 * FIRSTREMOTE policy and decoded with AlbumDetailTypeToken. The showLoading flag decides whether
 * whole-screen loading, content and error states are used. A collection counts as successful only
 * when the response code is the string "0".
 */
package com.ralbetec.jalnoren.android.story.picbook.book.album.mvp

import com.google.gson.JsonObject
import com.ralbetec.jalnoren.android.story.picbook.book.beans.AlbumAudioCollectionReq
import com.ralbetec.jalnoren.android.story.picbook.book.beans.PicBookAlbumBean
import com.ralbetec.jalnoren.base.http.ResponseCallback
import com.ralbetec.jalnoren.base.response.ResponseWrapper
import com.ralbetec.jalnoren.core.mvp.BasePresenter
import com.ralbetec.jalnoren.core.network.NetworkError
import com.ralbetec.jalnoren.core.network.NetworkManager
import com.ralbetec.jalnoren.core.network.cache.CacheConfig

/**
 * Description: 专辑详情
 */
class PicBookAlbumDetailPresenter : BasePresenter<PicBookAlbumDetailConstract.AlbumDetailView>(),
    PicBookAlbumDetailConstract.Presenter {

    private val repository = PicBookAlbumRepository()

    override fun loadAlbumDetail(albumId: Long, showLoading: Boolean) {
        if (showLoading) {
            view.showLoadingView()
        }
        // 以详情地址作为缓存地址
        val cacheUrl = ("https://api.example/v2/album/detail/$albumId")
        // The cache key is set on the shared NetworkManager before subscribing, and the same key
        // is passed to subscribe below.
        NetworkManager.getInstance().setCacheUrl(cacheUrl)
        subscribe(
            repository.loadAlbumDetail(albumId),
            object : ResponseCallback<PicBookAlbumBean>() {
                override fun onSuccess(baseResponse: ResponseWrapper<PicBookAlbumBean>) {
                    if (showLoading) {
                        view.showContentView()
                    }
                    view.showAlbum(baseResponse.data)
                }

                override fun onError(err: NetworkError) {
                    if (showLoading) {
                        view.showErrorView()
                    } else {
                        // Without the loading view, a failure shows the error and passes null to
                        // showAlbum.
                        view.showErr(err)
                        view.showAlbum(null)
                    }
                }

                override fun onComplete() {
                }
            },
            CacheConfig.CachePolicy.FIRSTREMOTE,
            cacheUrl,
            AlbumDetailTypeToken().type
        )
    }

    override fun submitCollection(albumAudioCollectionReq: AlbumAudioCollectionReq) {
        subscribe(repository.submitCollection(albumAudioCollectionReq),
            object : ResponseCallback<JsonObject>() {
                override fun onSuccess(baseResponse: ResponseWrapper<JsonObject>) {
                    // Any other code, even when the request itself succeeded, reports false.
                    view.showCollectionResult("0" == baseResponse.code)
                }

                override fun onError(err: NetworkError) {
                    view.showErr(err)
                    view.showCollectionResult(false)
                }

                override fun onComplete() {
                }
            }
        )
    }
}
