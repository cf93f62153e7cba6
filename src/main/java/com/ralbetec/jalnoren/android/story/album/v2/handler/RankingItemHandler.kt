/*
 * Supplies the layout and item class for CollectionInfoPageAreaData ranking entries and delegates
 * all view binding to the shared bindRankingItem extension. Taps on the root view are routed to
 * the item's clickCommand. Unlike the two other handlers, this click path does not check
 * ClickThrottle.
 */
package com.ralbetec.jalnoren.android.story.album.v2.handler

import android.os.Bundle
import com.bumptech.glide.request.RequestOptions
import com.drake.brv.BindingAdapter
import com.ralbetec.jalnoren.android.story.recommend.v2.CollectionInfoPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.bindRankingItem
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean
import com.ralbetec.jalnoren.android.story.recommend.v2.centerCropOptions as getCenterCropOptions
import com.ralbetec.jalnoren.base.bean.AgeTagManager
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import kotlin.reflect.KClass

/**
 * 音频听单 RankingItem 组件 V2 Handler
 */
class RankingItemHandler : BasePageItemHandler<CollectionInfoPageAreaData>() {

    override fun getViewType(): Int = R.layout.listen_v2_ranking_album_item_wrap
    override fun getItemClass(): KClass<CollectionInfoPageAreaData> = CollectionInfoPageAreaData::class

    override fun BindingAdapter.BindingViewHolder.bindData(data: CollectionInfoPageAreaData?) {
        // The data argument is not passed on; bindRankingItem is called on this holder with only
        // the request options.
        bindRankingItem(requestOptions)
    }

    override fun BindingAdapter.onAttachedAdapter() {
        onClick(R.id.rm_v2_item_ranking_ccl_root) {
            getModel<CollectionInfoPageAreaData>().let { data ->
                // 排行榜点击固定使用 RankData 模块编码
                data.moduleCode = "StoryData_RankData"
                val bundle = Bundle().apply {
                    putString("collectID", data.collectID)
                    putString("pageIndex", "0")
                    // The age tag is read from AgeTagManager at click time, not at bind time, and
                    // is sent as a string, as pageIndex is.
                    putString("ageTagValue", AgeTagManager.getAgeTag().value.toString())
                    putBoolean("analytics_need", false)
                }
                // Every click from this handler passes the same lazily created columnBean.
                data.clickCommand.handleClick(context, columnBean, bundle)
            }
        }
    }

    /** 点击命令使用的默认 SimpleColumnBean */
    private val columnBean: SimpleColumnBean by lazy { SimpleColumnBean() }
    private val requestOptions: RequestOptions by lazy { getCenterCropOptions() }
}
