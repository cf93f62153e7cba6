/*
 * Loads an album's checkpoint cards and turns them into the three view updates of the fragment
 * contract. Each card is merged with Checkpoint rows saved through LitePal, where a stored star
 * count wins over the server's, and each built checkpoint is saved back. Data and network errors
 * reach the view after a 1500 ms delay, while a response without data shows the error view at
 * once.
 */
package com.ralbetec.jalnoren.story.answer.checkpoint.mvp

import io.reactivex.Observable
import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.base.http.ResponseCallback
import com.ralbetec.jalnoren.base.response.ResponseWrapper
import com.ralbetec.jalnoren.core.util.LogUtils
import com.ralbetec.jalnoren.core.mvp.BasePresenter
import com.ralbetec.jalnoren.core.network.NetworkError
import com.ralbetec.jalnoren.core.network.NetworkManager
import com.ralbetec.jalnoren.core.network.rx.RxSchedulers
import com.ralbetec.jalnoren.core.network.cache.CacheConfig.CachePolicy
import com.ralbetec.jalnoren.story.answer.AnswerApi
import com.ralbetec.jalnoren.story.answer.bean.Checkpoint
import com.ralbetec.jalnoren.story.answer.bean.CheckpointListDetail
import com.ralbetec.jalnoren.story.answer.bean.CheckpointListRsp
import java.util.concurrent.TimeUnit
import org.litepal.crud.DataSupport

class CheckpointFragmentPresenter :
    BasePresenter<CheckpointFragmentContract.CheckpointFragmentView>(),
    CheckpointFragmentContract.Presenter {

    override fun loadCheckpoints(albumId: Int) {
        view.showLoadingView()
        val url = "https://story.example/v2/qcard/getCardList/$albumId"
        // The same url string is handed to subscribe below with CachePolicy.FIRSTREMOTE, so both
        // uses must keep the same value.
        NetworkManager.get().clearCache(url)
        subscribe(
            AnswerApi.CheckpointRequests.get()
                .getCheckpointList(albumId),
            object : ResponseCallback<CheckpointListRsp>() {
                override fun onError(err: NetworkError) {
                    // Waits 1500 ms before the error view, the same delay the success path uses
                    // when data is present.
                    Observable.just(1)
                        .delay(1500, TimeUnit.MILLISECONDS)
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe {
                            view.showErrorView()
                        }
                }

                override fun onComplete() {
                }

                override fun onSuccess(baseResponse: ResponseWrapper<CheckpointListRsp>) {
                    baseResponse.data?.also {
                        Observable.just(1)
                            .delay(1500, TimeUnit.MILLISECONDS)
                            .compose(RxSchedulers.applySchedulers())
                            .subscribe { _ ->
                                view.showContentView()
                                // 头部详情
                                val topTaskDetail = CheckpointListDetail(
                                    it.title,
                                    0,
                                    it.count,
                                    it.pageCount,
                                    it.bgImgUrl,
                                    it.bgMusicUrl
                                )
                                // list and ids grow together in response order, so ids[i] is the
                                // card id of list[i], and list.size + 1 is the 1-based number of
                                // the item being handled.
                                val list = arrayListOf<Checkpoint>()
                                val ids = arrayListOf<String>()
                                // Loads saved rows of every album; the album filter is applied per
                                // item below.
                                val checkpoints = DataSupport.findAll(Checkpoint::class.java)
                                LogUtils.log("数据库中过关关卡数量>>>: ${checkpoints.size}")
                                it.items.forEach { item ->
                                    val find = checkpoints.find {
                                        // Here it is a stored Checkpoint, shadowing the response
                                        // it; card id, album and position must all match, so for
                                        // the third item (number 3) a row saved at number 2 is
                                        // ignored and the response's userStar is used.
                                        it.cardId == item.cardID
                                                && it.albumId == albumId
                                                && it.number == list.size + 1
                                    }
                                    val checkpoint = Checkpoint(
                                        item.cardID,
                                        item.title,
                                        item.lockIconUrl,
                                        item.unLockIconUrl,
                                        item.bgImgUrl,
                                        item.bgMusicUrl,
                                        item.passStar,
                                        find?.userStarCount ?: item.userStar,
                                        albumId,
                                        list.size + 1
                                    )
                                    // 插入数据库
                                    Checkpoint.saveCheckpoint(checkpoint)
                                    list.add(checkpoint)
                                    ids.add(item.cardID)
                                    // Counts only response userStar above 0, so a card whose stars
                                    // come from a stored row but has userStar 0 is shown with
                                    // stars yet not counted.
                                    if (item.userStar > 0) {
                                        topTaskDetail.answeredCount = topTaskDetail.answeredCount + 1
                                    }
                                }
                                // Sent only after every item is processed, so answeredCount is
                                // final.
                                view.showListDetail(topTaskDetail)
                                view.showCardIds(ids)
                                view.showCheckpoints(list)
                            }
                    } ?: kotlin.run {
                        // Null data shows the error view immediately, without the delay.
                        view.showErrorView()
                    }
                }
            }, CachePolicy.FIRSTREMOTE, url, CheckpointListRspType().type
        )
    }

    /**
     * The subclass lets Gson keep the generic type ResponseWrapper<CheckpointListRsp> at runtime
     * for subscribe above.
     */
    class CheckpointListRspType : TypeToken<ResponseWrapper<CheckpointListRsp>>()
}
