/*
 * Loads one page of an album's audio list, marks items read or unread, attaches local download
 * state and passes the list to the view. The server page and read records are fetched together and
 * merged by ReadStatusCombiner before the callback runs; convertItems then sets a layout type by
 * position and can pad the last row. Only page 0 drives the loading, content, empty and error
 * views. Call setPadEnabled before loading for padding to apply.
 */
package com.ralbetec.jalnoren.android.story.picbook.book.album.mvp

import io.reactivex.Observable
import android.app.Activity
import com.ralbetec.jalnoren.android.story.download.DownloadInfo
import com.ralbetec.jalnoren.android.story.download.DownloadManager
import com.ralbetec.jalnoren.android.story.picbook.book.beans.AlbumAudioPicBookHybridBean
import com.ralbetec.jalnoren.android.story.picbook.book.beans.PicBookAudioInfo
import com.ralbetec.jalnoren.android.story.picbook.book.beans.PicBookAudioPageServerBean
import com.ralbetec.jalnoren.base.http.ResponseCallback
import com.ralbetec.jalnoren.base.response.ResponseWrapper
import com.ralbetec.jalnoren.core.mvp.BasePresenter
import com.ralbetec.jalnoren.core.network.NetworkError

/**
 * Description: 专辑详情音频列表
 */
class PicBookAlbumDetailAudioListPresenter(private val mActivity: Activity) :
    BasePresenter<PicBookAlbumDetailAudioListConstract.AudioListView>(),
    PicBookAlbumDetailAudioListConstract.Presenter {

    private val repository = PicBookAlbumRepository()

    /**
     * Read only by convertItems; when true, a partly filled last row of three is topped up with
     * blank items.
     */
    private var padEnabled: Boolean = false
    fun setPadEnabled(padEnabled: Boolean): PicBookAlbumDetailAudioListPresenter {
        this.padEnabled = padEnabled
        return this
    }

    override fun loadAudioList(sort: Int, ownerId: Long, page: Int, pageSize: Int) {
        // Only page 0 toggles whole-screen states; later pages report only through showAudioList
        // and showErr.
        val firstPage = page == 0
        if (firstPage) {
            view.showLoadingView()
        }

        // 请求音频列表和已读记录，再在ReadStatusCombiner中将音频列表中是否已读字段填充进去
        val disposable = Observable
            .zip(repository.loadAudioList(sort, ownerId, page, pageSize),
                repository.loadReadRecords(ownerId),
                ReadStatusCombiner
            )
        subscribe(disposable, object : ResponseCallback<PicBookAudioPageServerBean>() {
            override fun onSuccess(baseResponse: ResponseWrapper<PicBookAudioPageServerBean>) {
                val list = convertItems(baseResponse.data.items)
                when {
                    // An empty first page calls initRefreshLayout instead of showContentView, and
                    // the empty list is still passed on below.
                    firstPage && list.isEmpty() -> {
                        view.initRefreshLayout()
                    }
                    firstPage -> {
                        view.showContentView()
                    }
                }
                view.showAudioList(list)
            }

            override fun onError(err: NetworkError) {
                if (firstPage) {
                    view.showErrorView()
                } else {
                    view.showErr(err)
                    view.showAudioList(null)
                }
            }

            override fun onComplete() {
            }
        })
    }

    private fun convertItems(
        list: MutableList<PicBookAudioInfo>?,
    ): List<AlbumAudioPicBookHybridBean> {
        val beans: MutableList<AlbumAudioPicBookHybridBean> = ArrayList()
        // 1、查询下载列表，尝试取得已下载的列表
        val downloadMap = HashMap<String, DownloadInfo>(64)
        // Downloaded audio is indexed by its audio id string so each item can be matched by
        // item.id.toString().
        val downloadInfoList: List<DownloadInfo> = DownloadManager.getInstance()
            .getDownloadInfoList(DownloadInfo.MediaType2.AUDIO)
        for (downloadInfo in downloadInfoList) {
            downloadMap[downloadInfo.audioId] = downloadInfo
        }

        // 2、将下载列表信息填入到专辑列表中
        list?.forEachIndexed { index: Int, item: PicBookAudioInfo ->
            val bean = AlbumAudioPicBookHybridBean()

            // 设置1:3排列
            when (index % 3) {
                // Position decides the type: index 0 gives 61, 1 gives 62, 2 gives 63, then the
                // cycle repeats, so index 4 gives 62.
                0 -> bean.itemType = 61
                1 -> bean.itemType = 62
                2 -> bean.itemType = 63
            }

            val downloadInfo = downloadMap[item.id.toString()]
            // A match copies the download record and its state onto the item itself, not onto the
            // bean.
            downloadInfo?.let {
                item.downloadInfo = it
                item.state = it.state
            }
            bean.picBookAudioInfo = item
            beans.add(bean)
        }

        //如果不足行数用空的补齐，保证行对齐
        if (padEnabled && beans.size > 0 && beans.size % 3 > 0) {
            // For example 7 items give 7 % 3 = 1, so two items of type 91 are added to reach 9; an
            // empty list is never padded.
            val count = 3 - beans.size % 3
            var i = 0
            while (i < count) {
                val hybridBean = AlbumAudioPicBookHybridBean()
                hybridBean.itemType = 91
                beans.add(hybridBean)
                i++
            }
        }
        return beans
    }

    companion object {
        private val TAG = PicBookAlbumDetailAudioListPresenter::class.java.simpleName
    }
}
