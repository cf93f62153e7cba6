/*
 * Declares the two sides of the landscape picture-book player: a view that receives a book,
 * per-page start times and items, typed page entries and a collection state, and a presenter that
 * builds those from local book data or sends a collection request.
 */
package com.ralbetec.jalnoren.android.story.picbook.book.landscape.mvp

import com.ralbetec.jalnoren.android.story.picbook.book.beans.AlbumAudioCollectionReq
import com.ralbetec.jalnoren.android.story.picbook.book.beans.PicHybridBean
import com.ralbetec.jalnoren.android.story.picbook.book.beans.PicItem
import com.ralbetec.jalnoren.android.story.picbook.download.Book
import com.ralbetec.jalnoren.core.mvp.IPresenter
import com.ralbetec.jalnoren.core.mvp.MvpView

class PicBookPlayContract {
    interface PicBookPlayView : MvpView {

        fun showBook(bean: Book)

        fun showPageTimes(timeList: ArrayList<Int>)

        fun showPageItems(itemList: ArrayList<PicItem>)

        fun showCollectionState(state: Boolean)

        fun showHybridList(hybridList: ArrayList<PicHybridBean>)
    }

    interface Presenter : IPresenter<PicBookPlayView> {
        fun loadPictures(albumAudioId: Int)

        fun fetchAlbumAudio(albumAudioCollectionReq: AlbumAudioCollectionReq)

        fun loadBook(albumAudioId: Int)
    }
}
