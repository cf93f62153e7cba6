/*
 * Contract for the album audio list: the presenter loads one page by sort, owner id, page and
 * size, and the view gets the converted list or null.
 */
package com.ralbetec.jalnoren.android.story.picbook.book.album.mvp

import com.ralbetec.jalnoren.android.story.picbook.book.beans.AlbumAudioPicBookHybridBean
import com.ralbetec.jalnoren.core.mvp.IPresenter
import com.ralbetec.jalnoren.core.mvp.MvpView

/**
 * Description: 专辑详情音频列表
 */
class PicBookAlbumDetailAudioListConstract {
    interface AudioListView : MvpView {
        fun showAudioList(beans: List<AlbumAudioPicBookHybridBean>?)
        fun initRefreshLayout()
    }

    interface Presenter : IPresenter<AudioListView> {
        fun loadAudioList(sort: Int, ownerId: Long, page: Int, pageSize: Int)
    }
}
