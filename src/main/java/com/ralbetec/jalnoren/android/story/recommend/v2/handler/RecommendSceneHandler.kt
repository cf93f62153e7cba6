/*
 * Binds a scene section as an inner grid of image-and-title tiles, one column per entry in the
 * section's data list. onViewHolderCreated registers the tile layout on the inner adapter once.
 * bindData then sets the span count, the click and bind callbacks, and finally the models, so both
 * callbacks are in place before any tile binds. covertItem fills each tile and takes the title
 * from a field chosen by the tile model's subtype.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2.handler

import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.grid
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.ralbetec.android.bs2.uiwidgets.magiciv.MagicImageView
import com.ralbetec.jalnoren.android.story.recommend.v2.BaseAlbumPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.BasePageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.CollectionInfoPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.RouteInfoPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.UrlInfoPageAreaData
import app.recommend.area.AlbumDataSection
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import app.view.disableChangeAnimations

class RecommendSceneHandler : BasePageItemHandler<AlbumDataSection>() {
    /**
     * Shared by every tile this handler binds: center-cropped, with the placeholder drawable shown
     * while loading and when loading fails.
     */
    private val requestOptions = RequestOptions().apply {
        centerCrop()
        placeholder(R.drawable.ccc_ui_ic_placeholder)
        error(R.drawable.ccc_ui_ic_placeholder)
    }

    private val layoutId: Int = R.layout.recommend_v2_item_scene
    override fun getViewType(): Int = layoutId
    override fun getItemClass() = AlbumDataSection::class

    override fun BindingAdapter.BindingViewHolder.bindData(item: AlbumDataSection?) {
        item?.let {
            // 获取场景项的数量
            val routeItemCount = item.albumAreaDataList.size
            // coerceAtLeast(1) keeps the span count valid for an empty list, because
            // GridLayoutManager rejects a span count below one. With four entries, this gives one
            // row of four columns.
            val rv = findView<RecyclerView>(R.id.scene_rv).grid(routeItemCount.coerceAtLeast(1))
            rv.bindingAdapter.onClick(R.id.scene_item_iv_img) {
                val columnBean = item.columnBean
                // The clicked tile's own model handles the click, but it is given the section's
                // columnBean and a fixed navigation flag.
                getModel<BasePageAreaData>().clickCommand.handleClick(context, columnBean, bundleOf("nav_to_device_detail" to "true"))
            }
            rv.bindingAdapter.onBind {
                val data = getModel<BasePageAreaData>()
                // Album models use albumTitle, while the other three subtypes use title. A model
                // that matches none of the branches leaves the tile's views untouched.
                when (data) {
                    is RouteInfoPageAreaData -> {
                        covertItem(item.columnBean.pos, data.picUrl, data.title)
                    }

                    is CollectionInfoPageAreaData -> {
                        covertItem(item.columnBean.pos, data.picUrl, data.title)
                    }

                    is BaseAlbumPageAreaData -> {
                        covertItem(item.columnBean.pos, data.picUrl, data.albumTitle)
                    }

                    is UrlInfoPageAreaData -> {
                        covertItem(item.columnBean.pos, data.picUrl, data.title)
                    }
                }
            }
            rv.models = item.albumAreaDataList
        }
    }

    override fun BindingAdapter.BindingViewHolder.onViewHolderCreated() {
        findView<RecyclerView>(R.id.scene_rv).disableChangeAnimations().setup {
            addType<BasePageAreaData>(R.layout.recommend_v2_item_scene_grid_item)
        }
    }

    private fun BindingAdapter.BindingViewHolder.covertItem(id: Int, picUrl: String, title: String?) {
        findView<MagicImageView>(R.id.scene_item_iv_img).apply {
            // 图片通过回调加载
            loadImageWithCallback(
                picUrl,
            ) { _ ->
                Glide.with(this@covertItem.context)
                    .load(picUrl)
                    .apply(requestOptions)
                    .into(this)
            }
        }
        // 更新 TextView
        findView<TextView>(R.id.scene_item_tv_name).apply {
            text = title
            // Every tile in one section passes the same section position here.
            ColumnThemeColorizer.applyTitleAndSubtitleColors(id, this, null)
        }
    }
}
