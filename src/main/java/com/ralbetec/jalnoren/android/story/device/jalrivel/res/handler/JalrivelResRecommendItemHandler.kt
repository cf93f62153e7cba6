/*
 * Shows one recommendation area as a sideways strip of course cards inside a single row of the
 * outer list. onViewHolderCreated sets up the nested RecyclerView once per holder. bindData then
 * gives it the area's items, registers the card click and the per-card bind, and turns off
 * scrolling when there is only one card. Each card loads its background through MagicImageView and
 * Glide, and the count and summary views are shown or hidden once that load settles. Lifecycle
 * events are stored so that Glide callbacks arriving after ON_DESTROY leave the views alone.
 */
package com.ralbetec.jalnoren.android.story.device.jalrivel.res.handler

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.drake.brv.BindingAdapter
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.layoutmanager.HoverLinearLayoutManager
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.dividerSpace
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.ralbetec.android.bs2.uiwidgets.magiciv.MagicImageView
import com.ralbetec.android.util.ScreenUtils
import com.ralbetec.jalnoren.android.story.device.getRecommendItemPaddingHorizontal
import com.ralbetec.jalnoren.android.story.recommend.v2.JalrivelCoursePageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import app.recommend.JalrivelAreaItem
import app.util2.formatCount
import kotlin.reflect.KClass
import app.ui.Dimens
import app.view.disableChangeAnimations

class JalrivelResRecommendItemHandler : BasePageItemHandler<JalrivelAreaItem>() {

    /**
     * Last event passed to onStateChanged, or null before the first one; both Glide callbacks
     * check it for ON_DESTROY.
     */
    private var lastEvent: Lifecycle.Event? = null
        get() = field

    override fun getViewType(): Int = R.layout.listen_jalrivel_res_jalrivel_recommend

    /**
     * Read once on first use and kept for every card size this handler instance computes.
     */
    private val screenWidthLazy: Int by lazy { ScreenUtils.getScreenWidth() }

    override fun getItemClass(): KClass<JalrivelAreaItem> {
        return JalrivelAreaItem::class
    }

    override fun BindingAdapter.BindingViewHolder.bindData(
        data: JalrivelAreaItem?
    ) {
        // A null area returns before models are set, so the nested list keeps whatever it showed
        // before.
        if (data == null) {
            return
        }

        val jalrivelRvNested: RecyclerView = itemView.findViewById(R.id.listen_jalrivel_res_recommend_rv_nested)

        // The HoverLinearLayoutManager is configured by whether the area holds a single item
        val isSingle = data.areaData.size == 1
        // Only a HoverLinearLayoutManager has scrollEnabled; any other manager is left as it is.
        val layoutManager = jalrivelRvNested.layoutManager
        if (layoutManager is HoverLinearLayoutManager) {
            layoutManager.scrollEnabled = !isSingle
        }

        // A tap on a card root calls that card's clickCommand with the outer area's columnBean and
        // an empty Bundle.
        jalrivelRvNested.bindingAdapter.onClick(
            R.id.listen_jalrivel_res_recommend_item_ccl
        ) {
            val courseData = getModel<JalrivelCoursePageAreaData>()
            courseData.clickCommand.handleClick(
                context,
                data.columnBean,
                Bundle()
            )
        }

        // Runs for each nested card, binding data before size; isSingle comes from this bind, so
        // every card in the strip takes the same sizing branch.
        jalrivelRvNested.bindingAdapter.onBind {
            bindJalrivelCourseItem(this, data.columnBean)
            updateCardLayout(this, isSingle)
        }

        jalrivelRvNested.run {
            // Models are set last, after the click and bind callbacks are registered.
            models = data.areaData
        }
    }

    private fun updateCardLayout(
        holder: BindingAdapter.BindingViewHolder,
        isSingle: Boolean
    ) {
        val ccl = holder.itemView.findViewById<View>(R.id.listen_jalrivel_res_recommend_item_ccl)
        // One card fills the row minus the side padding; several cards each get the narrower cover
        // width.
        if (isSingle) {
            setNestedSize(ccl)
        } else {
            setCoverSize(ccl)
        }
    }

    private fun bindJalrivelCourseItem(
        holder: BindingAdapter.BindingViewHolder,
        column: SimpleColumnBean,
    ) {
        val rvModel = holder.getModel<JalrivelCoursePageAreaData>()
        val itemBg = holder.itemView.findViewById<MagicImageView>(R.id.listen_jalrivel_res_recommend_item_bg)

        // Stays true unless loadImageWithCallback runs its callback before it returns; in that
        // case the Glide listener decides whether the counts and summary are shown or hidden.
        var loadSvga = true

        itemBg.loadImageWithCallback(rvModel.picUrl) { imageUrl ->
            loadSvga = false
            // preload gives Glide no view to draw into, so the listener puts the drawable on
            // itemBg itself.
            Glide.with(itemBg)
                .load(rvModel.picUrl)
                .addListener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // After ON_DESTROY the holder's views are not touched.
                        if (lastEvent == Lifecycle.Event.ON_DESTROY) {
                            return true
                        }
                        // On failure the default background is shown, and the count and summary
                        // are hidden.
                        itemBg.setImageResource(R.drawable.listen_jalrivel_res_recommend_item_bg_default)
                        bindCountsAndSummary(holder, rvModel, visibility = View.GONE)
                        return true
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        if (lastEvent == Lifecycle.Event.ON_DESTROY) {
                            return true
                        }
                        itemBg.setImageDrawable(resource)
                        bindCountsAndSummary(holder, rvModel, visibility = View.VISIBLE)
                        return true
                    }
                })
                .preload()
        }
        // When the Glide path was not taken, the count and summary are shown at once.
        if (loadSvga) {
            bindCountsAndSummary(holder, rvModel, visibility = View.VISIBLE)
        }
    }

    private fun bindCountsAndSummary(
        holder: BindingAdapter.BindingViewHolder,
        data: JalrivelCoursePageAreaData,
        visibility: Int
    ) {
        val tvUserCounts = holder.itemView
            .findViewById<TextView>(R.id.listen_jalrivel_res_recommend_item_user_counts)
        // userCount is converted with toInt and passed through formatCount into the string
        // resource.
        tvUserCounts.text = holder.itemView.context.getString(
            R.string.listen_device_jalrivel_user_counts,
            formatCount(data.userCount.toInt())
        )
        // The same visibility is applied to the count and the summary: VISIBLE after a load or a
        // direct bind, GONE after a failed load.
        tvUserCounts.visibility = visibility

        val tvSummary = holder.itemView
            .findViewById<TextView>(R.id.listen_jalrivel_res_recommend_item_summary)
        tvSummary.text = data.shortSummary
        tvSummary.visibility = visibility
    }

    private fun setCoverSize(view: View) {
        // Width is 0.8373 of the screen and height is width divided by aspectRatio; a 1080 px
        // screen gives 904 px by 708 px.
        val itemLayoutWidth: Int = (getScreenWidth() * 0.8373f).toInt()
        val itemLayoutHeight: Int = (itemLayoutWidth / aspectRatio).toInt()
        val ccl: View = view
        val layoutParams: ViewGroup.LayoutParams? = ccl.layoutParams
        // Params are only reassigned when the size differs, so rebinding at the same size does not
        // request a new layout; null params are left alone.
        if (layoutParams != null &&
            (layoutParams.width != itemLayoutWidth || layoutParams.height != itemLayoutHeight)
        ) {
            layoutParams.width = itemLayoutWidth
            layoutParams.height = itemLayoutHeight
            ccl.layoutParams = layoutParams
        }
    }

    private fun setNestedSize(view: View) {
        val ccl: View = view
        val layoutParams: ViewGroup.LayoutParams? = ccl.layoutParams
        if (layoutParams != null) {
            // Screen width minus the horizontal padding on both sides; 1080 px with 48 px padding
            // gives 984 px by 770 px.
            val itemLayoutWidth: Int =
                getScreenWidth() - view.context.getRecommendItemPaddingHorizontal() * 2
            val itemLayoutHeight: Int = (itemLayoutWidth / aspectRatio).toInt()
            if (layoutParams.width != itemLayoutWidth || layoutParams.height != itemLayoutHeight) {
                layoutParams.width = itemLayoutWidth
                layoutParams.height = itemLayoutHeight
                ccl.layoutParams = layoutParams
            }
        }
    }

    override fun BindingAdapter.BindingViewHolder.onViewHolderCreated() {
        val nestedView = itemView.findViewById<RecyclerView>(R.id.listen_jalrivel_res_recommend_rv_nested)

        // Sends scrolls in the strip on to nested-scrolling parents.
        nestedView.isNestedScrollingEnabled = true

        // Space between nested items
        nestedView.dividerSpace(Dimens.intDpToPixels(16), DividerOrientation.VERTICAL)

        nestedView.disableChangeAnimations()

        // Only JalrivelCoursePageAreaData is registered, and getModel in the click and bind
        // callbacks expects that type.
        nestedView
            .linear(RecyclerView.HORIZONTAL)
            .setup { addType<JalrivelCoursePageAreaData>(R.layout.listen_jalrivel_res_jalrivel_recommend_item) }
    }

    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event
    ) {
        // The base class handles the event before lastEvent is updated.
        super.onStateChanged(source, event)
        lastEvent = event
    }

    private fun getScreenWidth(): Int {
        return screenWidthLazy
    }

    private companion object {
        /**
         * Width is divided by this to get card height, in both sizing paths.
         */
        private const val aspectRatio: Float = 1.2764227f
    }
}
