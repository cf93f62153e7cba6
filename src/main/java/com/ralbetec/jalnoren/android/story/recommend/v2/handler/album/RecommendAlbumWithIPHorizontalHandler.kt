/*
 * Renders a row that holds a nested horizontal RecyclerView of cover cards taken from
 * RefAreaCard.refPageAreas. onViewHolderCreated sets up the nested list once per holder: spacing,
 * a single item layout, the card width, and cover loading. bindData then registers the click
 * handler and assigns the models on every bind. Clicks are split by model subtype: album models go
 * through AlbumItemClickHelper.clickWithArgs, and route models go with an empty bundle. The lazy
 * screen width and request options are shared by all holders this handler creates.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2.handler.album

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintProperties
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.drake.brv.BindingAdapter
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.dividerSpace
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.ralbetec.android.bs2.uiwidgets.magiciv.MagicImageView
import com.ralbetec.android.util.ScreenUtils
import com.ralbetec.jalnoren.android.story.recommend.v2.BaseAlbumPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.BasePageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.RouteInfoPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.centerCropOptions
import com.ralbetec.jalnoren.android.story.recommend.v2.coverRatio
import com.ralbetec.jalnoren.android.story.recommend.v2.sectionSpacing
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import com.ralbetec.ccc.ui.base.widget.constrainlayout.CommonConstrainLayout
import app.renletra.RefAreaCard
import app.view.disableChangeAnimations
import kotlin.reflect.KClass

/**
 * 带 IP 的横滑专辑区域渲染 Handler。
 */
class RecommendAlbumWithIPHorizontalHandler : BasePageItemHandler<RefAreaCard>() {
    /**
     * lazy computes this on first use and then keeps it for the handler's lifetime, so a later
     * change in screen width does not resize cards.
     */
    private val screenWidth by lazy { ScreenUtils.getScreenWidth() }
    private val requestOptions by lazy { centerCropOptions() }

    override fun getViewType(): Int = R.layout.recommend_v2_item_album_with_ip_horiznotal_rv

    override fun getItemClass(): KClass<RefAreaCard> = RefAreaCard::class

    override fun BindingAdapter.BindingViewHolder.bindData(data: RefAreaCard?) {
        // A null card returns early, so the views keep whatever an earlier bind set.
        if (data == null) return
        val columnBean = data.columnBean
        val rv = findView<RecyclerView>(R.id.rv_album_ip_recommend)
        // 点击事件
        rv.bindingAdapter.onClick(R.id.cl_item_album_ip_child) {
            val item: BasePageAreaData = getModel<BasePageAreaData>()
            // Models that are neither album nor route data do nothing on click.
            when (item) {
                is BaseAlbumPageAreaData -> {
                    with(AlbumItemClickHelper) { clickWithArgs(item, columnBean) }
                }

                is RouteInfoPageAreaData -> {
                    item.clickCommand.handleClick(context, columnBean, Bundle())
                }
            }
        }
        rv.models = data.refPageAreas
    }

    override fun BindingAdapter.BindingViewHolder.onViewHolderCreated() {
        val rv = findView<RecyclerView>(R.id.rv_album_ip_recommend)
        rv.disableChangeAnimations()
        rv.dividerSpace(sectionSpacing, DividerOrientation.HORIZONTAL)
        rv.setup {
            // Every subtype uses the same child layout, which is why onBind below branches on the
            // type to find the picture URL.
            addType<BasePageAreaData>(R.layout.recommend_v2_item_album_child_with_ip)
            onCreate {
                val cl = findView<CommonConstrainLayout>(R.id.cl_album_ip_icon)
                // The card width is screenWidth × coverRatio, truncated by toInt. For example,
                // 1080 × 0.3 gives 324 px.
                ConstraintProperties(cl)
                    .constrainWidth((screenWidth * coverRatio).toInt())
                    .apply()
            }
            onBind {
                // 兼容 BaseAlbumPageAreaData 和 RouteInfoPageAreaData
                val picUrl = when (val item: BasePageAreaData = getModel<BasePageAreaData>()) {
                    is BaseAlbumPageAreaData -> item.picUrl
                    is RouteInfoPageAreaData -> item.picUrl
                    else -> ""
                }
                val ivAlbumCover = findView<MagicImageView>(R.id.iv_album_ip_recommend)
                // The lambda loads the same URL through Glide with the shared center-crop options.
                ivAlbumCover.loadImageWithCallback(picUrl) {
                    Glide.with(ivAlbumCover).load(picUrl).apply(requestOptions).into(ivAlbumCover)
                }
            }
        }
    }
}
