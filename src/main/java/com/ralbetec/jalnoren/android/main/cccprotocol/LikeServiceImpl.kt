/*
 * Exposes liking to other modules. Asynchronous checks and like or unlike requests go to a lazily
 * created like action handler, while the synchronous check reads the like record manager singleton
 * directly. isLike reports through its callback, whose liked flag is nullable and is passed on
 * unchanged from the handler.
 */
package com.ralbetec.jalnoren.android.main.cccprotocol

import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider

import com.ralbetec.jalnoren.android.audio.like.LikeActionHandler
import com.ralbetec.jalnoren.android.audio.like.LikeRecordManager

import like.LikeService

class LikeServiceImpl : LikeService, IProvider {

    /**
     * One handler is created on first use and shared by isLike, like and unlike.
     */
    private val likeOp by lazy {
        LikeActionHandler()
    }

    override fun init(context: Context?) {
    }

    override fun isLike(type: Int, resID: Long, callback: (resID: Long, isLiked: Boolean?) -> Unit) {
        likeOp.checkLike(type, resID, callback)
    }

    override fun isLikeSync(type: Int, resID: Long): Boolean {
        return LikeRecordManager.getInstance().isLiked(type, resID)
    }

    /**
     * Returns the handler's immediate Boolean; the final outcome arrives separately through the
     * callback.
     */
    override fun like(type: Int, resID: Long, refResID: Long?, callback: (result: Boolean) -> Unit) : Boolean {
        return likeOp.likeWithCallback(type, resID, refResID, callback)
    }

    override fun unlike(type: Int, resID: Long, callback: (result: Boolean) -> Unit) : Boolean {
        return likeOp.unlike(type, resID, callback)
    }
}
