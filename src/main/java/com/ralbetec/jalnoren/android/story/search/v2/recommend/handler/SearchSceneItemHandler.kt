/*
 * Renders a search-result area as a nested list of scene cards, each with an image and a title,
 * for route or collection entries. The inner adapter is created once per view holder; the layout
 * manager is chosen on the first bind from how many items the area holds. Few items are spread
 * across the screen as a fixed grid, and more become a horizontal scrolling row. A tap runs the
 * item's click command and reports an analytics event only when that command says it handled the
 * click.
 */
package com.ralbetec.jalnoren.android.story.search.v2.recommend.handler

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.search.AlbumAreaListItem
import app.ui.Dimens
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.dividerSpace
import com.drake.brv.utils.grid
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.ralbetec.android.bs2.uiwidgets.magiciv.MagicImageView
import com.ralbetec.android.util.ScreenUtils
import com.ralbetec.jalnoren.android.story.analytics.StoryAnalytics
import com.ralbetec.jalnoren.android.story.recommend.v2.BasePageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.CollectionInfoPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.RouteInfoPageAreaData
import com.ralbetec.jalnoren.android.story.search.v2.SimpleColumnHolder
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import kotlin.reflect.KType
import kotlin.reflect.typeOf
import com.drake.brv.annotaion.DividerOrientation

class SearchSceneItemHandler : BasePageItemHandler<AlbumAreaListItem>() {

    // Screen width divided by this ratio gives the width of one scene item
    private val spacingRatio = 5.357143f

    /**
     * Read once, on the first call to getScreenWidth, and reused for every later spacing
     * calculation.
     */
    private val screenWidthLazy = lazy { ScreenUtils.getScreenWidth() }
    /**
     * Renames the property getter so it does not clash on the JVM with the private
     * getScreenWidth() function, which has the same signature.
     */
    @get:JvmName("screenWidthValue")
    private val screenWidth: Int by screenWidthLazy

    /**
     * Shared by every scene image load: decode at the source size in RGB_565, which uses two bytes
     * per pixel and has no alpha, and show the placeholder both while loading and on failure.
     */
    private val imageOptions = RequestOptions()
        .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
        .format(DecodeFormat.PREFER_RGB_565)
        .placeholder(R.drawable.ccc_ui_ic_placeholder)
        .error(R.drawable.ccc_ui_ic_placeholder)

    override fun getViewType(): Int = R.layout.search_v2_item_scene_container
    override fun getItemClass() = AlbumAreaListItem::class

    /**
     * Runs once per holder, so the inner adapter and its bind and click handlers are not rebuilt
     * on every bind; only BasePageAreaData models are registered.
     */
    override fun BindingAdapter.BindingViewHolder.onViewHolderCreated() {
        itemView.findViewById<RecyclerView>(R.id.scene_rv).setup {
            addType<BasePageAreaData>(layout = R.layout.search_v2_item_scene_item)
            bindBasePageAreaData()
            clickBasePageAreaData()
        }
    }

    override fun BindingAdapter.BindingViewHolder.bindData(
        data: AlbumAreaListItem?
    ) {
        // A null item leaves the inner list showing whatever it held before.
        if (data == null) return


        val sceneRv = itemView.findViewById<RecyclerView>(R.id.scene_rv)
        val dataCount = data.albumAreaDataList.size
        // The layout is set up once per inner list, so the layout chosen for that holder's first
        // bound item's count is kept for every later bind.
        sceneRv.takeIf { it.layoutManager == null }?.let {
            // For example, 3 items give a non-scrolling 3-column grid, while 0 or 6 items fall to
            // the horizontal scrolling row.
            if (dataCount in 1..4) {
                sceneRv.grid(dataCount, scrollEnabled = false)
                sceneRv.divider {
                    setDivider(calculateSpacing(it, dataCount))
                    orientation = DividerOrientation.VERTICAL
                }
            } else {
                sceneRv.linear(RecyclerView.HORIZONTAL, scrollEnabled = true)
                sceneRv.dividerSpace(Dimens.intDpToPixels(10))
            }
        }
        // Assigned on every bind, replacing the inner list even when the layout was kept from an
        // earlier bind.
        sceneRv.models = data.albumAreaDataList
    }

    // Spacing that spreads dataCount items of fixed width evenly over the screen width
    private fun calculateSpacing(recyclerView: RecyclerView, dataCount: Int): Int {
        // With a 1080 px screen, 32 px of padding and 4 items: item width 201.6, free width 1080 -
        // 32 - 806.4 = 241.6, split over 3 gaps gives 80 px.
        val itemWidth = getScreenWidth() / spacingRatio
        val horizontalPadding = recyclerView.paddingStart + recyclerView.paddingEnd
        val availableWidth = getScreenWidth() - horizontalPadding - (dataCount * itemWidth)
        return (availableWidth / (dataCount - 1)).toInt()
    }

    private fun getScreenWidth(): Int = screenWidth
    private fun BindingAdapter.bindBasePageAreaData() {
        onBind {
            // Other BasePageAreaData subtypes match no branch, so a recycled view keeps the image
            // and title it showed before.
            when (val data = getModel<BasePageAreaData>()) {
                is RouteInfoPageAreaData -> bindSceneItem(this, data.picUrl, data.title)
                is CollectionInfoPageAreaData -> bindSceneItem(this, data.picUrl, data.title)
            }
        }
    }

    private fun BindingAdapter.BindingViewHolder.loadSceneImage(
        sceneImageView: MagicImageView,
        url: String,
    ) {
        Glide.with(context)
            .load(url)
            .apply(imageOptions)
            .into(sceneImageView)
    }

    private fun bindSceneItem(
        viewHolder: BindingAdapter.BindingViewHolder,
        picUrl: String,
        title: String
    ) {
        val sceneImageView = viewHolder.itemView.findViewById<MagicImageView>(R.id.iv_item_scene)
        // The callback ignores its argument; inside it, the same URL is loaded into the view
        // through Glide with imageOptions.
        sceneImageView.loadImageWithCallback(picUrl) { _ ->
            viewHolder.loadSceneImage(
                sceneImageView,
                picUrl,
            )
        }

        viewHolder.itemView.findViewById<TextView>(R.id.tv_item_scene).text = title
    }

    private fun BindingAdapter.clickBasePageAreaData() {
        onClick(R.id.bg_item_scene) {
            val basePageAreaData = getModelOrNull<BasePageAreaData>()
            // A null model, a null clickCommand or a false result skips the analytics report.
            if (basePageAreaData?.clickCommand?.handleClick(
                    context,
                    SimpleColumnHolder.simpleColumn,
                    Bundle()
                ) == true)
            {
                // Only the two known subtypes supply a title; any other model is reported with a
                // null title.
                val titleText = when (basePageAreaData) {
                    is RouteInfoPageAreaData -> basePageAreaData.title
                    is CollectionInfoPageAreaData -> basePageAreaData.title
                    else -> null
                }
                StoryAnalytics.reportLeaveSearch("点击搜索快捷入口", titleText)
            }
        }
    }
}
