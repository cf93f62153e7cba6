/*
 * Keeps the local LitePal table of favorites and answers lookups from it. saveLike, removeLike and
 * addLikes change records, while checkLikeAsync and isLiked read them. syncLikes replaces the
 * whole table with the server's list when the user is a VIP, or clears it otherwise. Lookups match
 * on type and resource ID only, not on the account stored in each row. One instance is shared
 * through getInstance, and syncDisposable lets a new sync dispose one still running.
 */
package com.ralbetec.jalnoren.android.audio.like

import navigation.AccountHelper
import android.annotation.SuppressLint
import android.content.Context
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.jalnoren.story.account.helpers.AccountManager
import app.eventbus.EventBusHelper
import player.events.StringListHolder
import app.rx.scheduler.RxSchedulers
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import logging.Logger2
import org.litepal.crud.DataSupport
import rx.SchedulerTransformer

class LikeRecordManager private constructor() {

    companion object {

        /**
         * Built under a lock on first access, so every caller gets the same manager.
         */
        private val instanceHolder by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { LikeRecordManager() }
        fun getInstance() = loadInstance()
        private fun loadInstance() = instanceHolder

    }

    private var syncDisposable: Disposable? = null

    @SuppressLint("CheckResult")
    fun saveLike(type: Int, resID: Long) {

        // Saves only when no row for this type and ID exists, so repeated likes add no duplicates;
        // the ID is stored as its decimal string.
        findRecord(type, resID)
            ?: kotlin.run { LikeRecordItem(AccountManager.instance.getAccountId(), type, "$resID").save() }

    }

    /**
     * A null query result becomes an empty list, so callers never receive null.
     */
    fun getResIDsByType(type: Int): List<String> = DataSupport.where("type = ?", "$type")
        .find(LikeRecordItem::class.java)?.let { result ->
            ArrayList<String>(10).also { resIDs ->
                result.forEach { resIDs.add(it.resID) }
            }
        } ?: arrayListOf()

    @SuppressLint("CheckResult")
    fun checkLikeAsync(type: Int, resID: Long, block: (Long, Boolean) -> Unit) {
        Observable.just(1)
            .map { findRecord(type, resID)?.resID.orEmpty() }
            .compose(SchedulerTransformer.applySchedulers())
            .subscribe({
                block(resID, it.isNotEmpty())
            }, {
                // Errors report not liked for the same resID, so the caller always gets a reply.
                block(resID, false)
                it.printStackTrace()
            })
    }

    fun removeLike(type: Int, resID: Long) {

        // Deletes every row with this type and ID, whatever account it belongs to.
        DataSupport.deleteAll(
            LikeRecordItem::class.java,
            "type = ? and resID = ?", "$type", "$resID"
        )

    }

    /**
     * 删除[ids]（逗号分隔）中各资源的收藏记录
     */
    @SuppressLint("CheckResult")
    fun addLikes(type: Int, ids: String) {

        // For "12,,34", the blank part is skipped, so both 12 and 34 are removed. Errors go to
        // the empty error handler.
        if (ids.isEmpty()) return

        Observable.just(1)
            .map {
                ids.split(",")
                    .forEach {
                        removeLike(type, it.toLongOrNull() ?: return@forEach)
                    }
                true
            }
            .compose(SchedulerTransformer.applySchedulers())
            .subscribe({

            }, {

            })

    }

    fun syncLikes(ctx: Context) {

        if (!NetworkUtils.isConnected(ctx)) {
            Logger2.d("Network is error, retry later")
            return
        }

        // 非 VIP 时清空本地记录
        if (!AccountHelper.AccountState.isVipUser()) {
            // The deletion runs asynchronously with no listener, so the method returns before the
            // table is empty.
            DataSupport.deleteAllAsync(LikeRecordItem::class.java).listen(null)
            return
        }

        // Disposes a previous sync still in flight so two syncs don't rewrite the table at once.
        syncDisposable?.dispose()

        val st = System.currentTimeMillis()

        Logger2.d("Start to sync...")

        // Type 0 is requested, and the returned map may hold several types; the request is
        // subscribed on the io scheduler, with no switch to another thread before the database
        // writes.
        syncDisposable = getLikeApi().getUserLikeData(0)
            .subscribeOn(RxSchedulers.io())
            .subscribe({ response ->

                if (!response.isSuccess) return@subscribe

                Logger2.d("Clear DB...")
                // The table is cleared as soon as the server answers successfully, before the data
                // is checked, so an empty answer leaves no local favorites.
                DataSupport.deleteAll(LikeRecordItem::class.java)

                if (response.data == null || response.data!!.isEmpty()) {
                    Logger2.d("Likes data is empty[list empty]...")
                    return@subscribe
                }

                val last = ArrayList<LikeRecordItem>()
                val idsRecord = ArrayList<String>()
                val aid = AccountManager.instance.getAccountId()
                val likesMap = response.data!!
                likesMap.forEach { entry ->
                    val type = entry.key.toInt()
                    // Only types 2, 3, 8 and 9 are kept; for example, {"2": ["5","7"], "4": ["9"]}
                    // stores two rows of type 2 and records the IDs 5 and 7.
                    if (type == 2 ||
                        type == 3 ||
                        type == 8 ||
                        type == 9
                    ) {
                        entry.value.forEach { id ->
                            last.add(
                                LikeRecordItem(aid, type, id)
                            )
                            idsRecord.add(id)
                        }
                    }
                }

                // If no key matched, the table stays empty and no event is posted.
                if (last.isEmpty()) {
                    Logger2.d("Likes data is empty[no legal data]...")
                    return@subscribe
                }

                DataSupport.saveAll(last)

                // The event carries the IDs of all kept types in one list, without their types.
                EventBusHelper.post(StringListHolder(idsRecord))

                Logger2.d("Sync done! take times:" + (System.currentTimeMillis() - st) + ", sizes:" + last.size)

            }, {

                it.printStackTrace()

                Logger2.d("Network error...")

            })

    }

    fun isLiked(type: Int, resID: Long): Boolean {

        // True only when a row exists with a non-empty resID; a failed query counts as not liked.
        return findRecord(type, resID)?.let { return@let it.resID.isNotEmpty() } ?: false

    }

    private fun findRecord(type: Int, resID: Long): LikeRecordItem? {

        return try {
            DataSupport.where("type = ? and resID = ?", "$type", "$resID")
                .findFirst(LikeRecordItem::class.java)
        } catch (e: Exception) {
            null
        }

    }

    /**
     * Kept apart from LikeActionHandler's client and built only when a sync first sends its
     * request.
     */
    private val likeApiLazy = lazy { LikeApiClient() }
    private fun getLikeApi() = likeApiLazy.value
}
