/*
 * Presenter for the recently played screen. It loads play records through RecentPlayManager and
 * passes them to the view. It also deletes the records of the chosen items on an IO thread and
 * reports the result on the main thread.
 */
package com.ralbetec.jalnoren.android.story.mine.mvp

import app.albumcache.PlayRecordHelper
import android.annotation.SuppressLint
import com.ralbetec.jalnoren.android.story.mine.widget.RecentPlayManager
import com.ralbetec.jalnoren.core.mvp.BasePresenter
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.ObservableOnSubscribe
import logging.Logger2

/**
 * 最近播放
 */
@SuppressLint("CheckResult")
class MineRecentlyPlayedPresenter : BasePresenter<MineRecentlyPlayedContract.View>(),
        MineRecentlyPlayedContract.Presenter {
    private val recentPlayManager by lazy { RecentPlayManager() }

    /**
     * The view must be attached, because getView()!! throws otherwise. showLoading decides whether
     * the loading view and then the content view are toggled.
     */
    override fun loadRecentPlays(showLoading: Boolean) {
        if (showLoading) {
            getView()!!.showLoadingView()
        }
        // callback gets the record list. showRecentList runs even when the list is empty, so the view
        // always gets the current list.
        recentPlayManager.loadRecentRecords(500, true, callback = {
            if (it.isEmpty()) {
                // An empty list always shows the empty view, whatever the value of showLoading.
                getView()!!.showEmptyView6()
            } else if (showLoading) {
                // The content view is only restored when this call showed the loading view.
                getView()!!.showContentView()
            }
            getView()!!.showRecentList(it)
        })
    }

    override fun removeRecords(items: List<AlbumAudioHybridBean>) {
        // Each item is removed inside its own try, so a failing item is logged and the loop goes
        // on. true is emitted once the loop ends, so onDeleteResult(false) only comes from an
        // error outside that catch.
        Observable.create(ObservableOnSubscribe<Boolean> { emitter ->
            for (album in items) {
                try {
                    PlayRecordHelper.removeAlbumRecords(album.id)
                    if (album.albumInfo == null) continue
                    PlayRecordHelper.removeAlbumRecords(album.id)
                } catch (e: Exception) {
                    Logger2.d("del album record error")
                    e.printStackTrace()
                }
            }
            emitter.onNext(true)
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The safe call skips the result if no view is attached when it arrives.
                    getView()?.onDeleteResult(it)
                }, {
                    getView()?.onDeleteResult(false)
                })
    }

    companion object {
        private val TAG = MineRecentlyPlayedPresenter::class.java.simpleName
    }
}
