/*
 * Sends favorite add and remove requests for resources. Each call first checks connectivity, then
 * sends the request through LikeApiClient. On a successful response it updates the local records
 * kept by LikeRecordManager and reports the result to the caller's callback after
 * SchedulerTransformer's schedulers are applied. Adding also requires a VIP account; otherwise it
 * opens login without calling the callback. For type 2, both paths post an AlbumCollectState event
 * so listeners see the new state.
 */
package com.ralbetec.jalnoren.android.audio.like

import navigation.AccountHelper
import android.annotation.SuppressLint
import android.os.Bundle
import com.ralbetec.android.base.AppContextHolder
import com.ralbetec.android.util.NetworkUtils
import app.eventbus.EventBusHelper
import player.events.AlbumCollectState
import rx.SchedulerTransformer

class LikeActionHandler {

    /**
     * Created on first use, so the API client is only built when a like or unlike is actually
     * sent.
     */
    private val handlerLazy = lazy { LikeApiClient() }
    private fun getLikeApi() = handlerLazy.value

    /**
     * VIP 拦截 + 数据库更新
     *
     * @return 未通过 VIP 校验时返回 false，否则返回 true
     */
    @SuppressLint("CheckResult")
    fun likeWithCallback(type: Int, resID: Long, refResID: Long? = null, block: (Boolean) -> Unit)
            : Boolean {

        // Offline, the callback gets false at once, yet the method still returns true because only
        // the VIP check makes it return false.
        if (!NetworkUtils.isConnected(AppContextHolder.getContext())) {
            block.invoke(false)
            return true
        }

        if (!AccountHelper.AccountState.isVipUser()) {
            // The callback is not invoked on this path, so the caller learns of the refusal only
            // from the false return value.
            AccountHelper.openLoginForResult(Bundle())
            return false
        }

        getLikeApi().setLike(true, resID, type, refResID?.toString())
            .map {
                // The local record and the event are written only when the server reports success,
                // so a failed request leaves the database unchanged.
                val isSuccess = it.isSuccess
                if (isSuccess) {
                    LikeRecordManager.getInstance().saveLike(type, resID)
                    if (type == 2) {
                        EventBusHelper.post(AlbumCollectState(resID, true))
                    }
                }
                isSuccess
            }
            .compose(SchedulerTransformer.applySchedulers())
            .subscribe({
                block.invoke(it)
            }, { block.invoke(false) })

        return true

    }

    /**
     * 按[like]收藏或取消收藏
     */
    fun setLikeState(like: Boolean, type: Int, resID: Long, refResID: Long? = null, block: (Boolean) -> Unit) {

        if (like) {
            likeWithCallback(type, resID, refResID, block)
        } else {
            unlike(type, resID, block)
        }

    }

    /**
     * 数据库更新
     *
     * @return 总是返回 true
     */
    @SuppressLint("CheckResult")
    fun unlike(type: Int, resID: Long, block: (Boolean) -> Unit)
            : Boolean {

        if (!NetworkUtils.isConnected(AppContextHolder.getContext())) {
            block.invoke(false)
            return true
        }

        getLikeApi().setLike(false, resID, type)
            .map {
                val isSuccess = it.isSuccess
                if (isSuccess) {
                    LikeRecordManager.getInstance().removeLike(type, resID)
                    if (type == 2) {
                        EventBusHelper.post(AlbumCollectState(resID, false))
                    }
                }
                isSuccess
            }
            .compose(SchedulerTransformer.applySchedulers())
            .subscribe({
                block.invoke(it)
            }, { block.invoke(false) })

        return true

    }

    /**
     * Reads only the local database, so the answer reflects the last sync or local save rather
     * than the server.
     */
    fun checkLike(type: Int, resID: Long, block: (Long, Boolean) -> Unit) {
        LikeRecordManager.getInstance().checkLikeAsync(type, resID, block)
    }

}
