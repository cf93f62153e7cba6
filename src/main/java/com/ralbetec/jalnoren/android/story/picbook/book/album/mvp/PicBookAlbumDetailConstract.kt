/*
 * Contract for the album detail screen: the presenter loads an album, optionally with a loading
 * view, and submits collection requests; the view receives the album or null and a success flag.
 */
package com.ralbetec.jalnoren.android.story.picbook.book.album.mvp

import com.ralbetec.jalnoren.android.story.picbook.book.beans.AlbumAudioCollectionReq
import com.ralbetec.jalnoren.android.story.picbook.book.beans.PicBookAlbumBean
import com.ralbetec.jalnoren.core.mvp.IPresenter
import com.ralbetec.jalnoren.core.mvp.MvpView

/**
 * Description: 专辑详情
 */
class PicBookAlbumDetailConstract {
    interface AlbumDetailView : MvpView {
        fun showAlbum(album: PicBookAlbumBean?)
        fun showCollectionResult(success: Boolean)
    }


    interface Presenter : IPresenter<AlbumDetailView> {
        fun loadAlbumDetail(albumId: Long, showLoading: Boolean)
        fun submitCollection(albumAudioCollectionReq: AlbumAudioCollectionReq)
    }
}
