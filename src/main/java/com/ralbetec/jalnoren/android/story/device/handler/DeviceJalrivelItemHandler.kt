/*
 * Renders a Jalrivel area as an optional header above a horizontal nested RecyclerView of course
 * cards. onViewHolderCreated sets up the nested list once per holder, with a horizontal layout,
 * tablet spacing and padding, and a single card model type. bindData binds the header through a
 * RecommendHeaderItemHandler, registers the card click and per-card bind callbacks, and then
 * assigns the area's card models. Each card bind fills the cover, texts and user count, chooses a
 * background color and sizes the card: wide when the area holds exactly one card, narrower
 * otherwise.
 */
package com.ralbetec.jalnoren.android.story.device.handler

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.recyclerview.widget.RecyclerView
import recommend.area.JalrivelAreaItem
import com.bumptech.glide.Glide
import com.drake.brv.BindingAdapter
import com.drake.brv.layoutmanager.HoverLinearLayoutManager
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.dividerSpace
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.ralbetec.android.util.ScreenUtils
import com.ralbetec.jalnoren.android.story.device.jalrivel.res.JalrivelResListActivity
import com.ralbetec.jalnoren.android.story.recommend.v2.JalrivelCoursePageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean
import com.ralbetec.jalnoren.android.story.recommend.v2.getPlaceholderOptions
import com.ralbetec.jalnoren.android.story.recommend.v2.getWidthRatio
import com.ralbetec.jalnoren.android.story.recommend.v2.handler.RecommendHeaderItemHandler
import com.ralbetec.jalnoren.android.story.recommend.v2.isDeviceColumn
import com.ralbetec.jalnoren.android.story.recommend.v2.sizeAuthorView
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import com.ralbetec.ccc.ui.base.widget.shadow.ShadowLayout
import com.drake.brv.annotaion.DividerOrientation
import app.recommend.area.HeaderArea
import app.util2.formatCount
import uiutil.getColorCompat
import app.ui.Dimens
import app.view.disableChangeAnimations
import app.view.isTablet

class DeviceJalrivelItemHandler : BasePageItemHandler<JalrivelAreaItem>() {

    /**
     * Binds the header into the same holder: inside with(), bindData runs with the current holder
     * as its receiver.
     */
    private val recommendHeaderHandler = RecommendHeaderItemHandler()
    override fun getViewType() = com.ralbetec.jalnoren.story.listen.R.layout.recommend_v2_item_jalrivel_rich
    override fun getItemClass() = JalrivelAreaItem::class
    private val requestOptions by lazy { getPlaceholderOptions() }
    /**
     * Read once on first use and then cached for the lifetime of this handler.
     */
    private val screenWidth by lazy { ScreenUtils.getScreenWidth() }

    /**
     * Fills one card from the holder's JalrivelCoursePageAreaData model; the area argument only
     * affects the background color.
     */
    private fun bindRich(
        holder: BindingAdapter.BindingViewHolder,
        area: SimpleColumnBean
    ) {
        val model = holder.getModel<Any?>() as JalrivelCoursePageAreaData
        val ivCover =
            holder.findView<View>(com.ralbetec.jalnoren.story.listen.R.id.device_item_jalrivel_rich_iv_cover) as ImageFilterView
        Glide.with(ivCover)
            .load(model.picUrl)
            .apply(requestOptions)
            .into(ivCover)

        (holder.findView<View>(com.ralbetec.jalnoren.story.listen.R.id.device_item_jalrivel_rich_ctv_name) as TextView).text =
            model.courseName
        (holder.findView<View>(com.ralbetec.jalnoren.story.listen.R.id.device_item_jalrivel_rich_ctv_summary) as TextView).text =
            model.subTitle
        val formattedCount = formatCount(model.userCount.toInt())
        (holder.findView<View>(com.ralbetec.jalnoren.story.listen.R.id.device_item_jalrivel_rich_ctv_user_counts) as TextView).text =
            holder.context.getString(R.string.listen_device_jalrivel_user_counts, formattedCount)

        val layRich =
            holder.findView<View>(com.ralbetec.jalnoren.story.listen.R.id.device_item_jalrivel_rich_sl) as ShadowLayout
        val isDevice = area.isDeviceColumn()
        // Device columns and cards inside JalrivelResListActivity get a white background. Everywhere
        // else they use the F7FAFC tint.
        val colorRes = if (isDevice || layRich.context is JalrivelResListActivity) {
            R.color.common_white
        } else {
            R.color.story_color_F7FAFC
        }
        layRich.setLayoutBackground(getColorCompat(colorRes))

    }

    /**
     * Card size for multi-card areas: sizeAuthorView gets a height-to-width factor that depends on
     * tablet or phone, the shared width ratio and 12 dp of vertical padding.
     */
    private fun applyCardAspect(view: View) {
        val heightToWidth = if (isTablet()) {
            2.1942856f
        } else {
            2.2653062f // 222/98
        }
        val widthRatio = getWidthRatio()
        val verticalPadding = Dimens.intDpToPixels(12)
        sizeAuthorView(view, heightToWidth, widthRatio, verticalPadding)
    }

    /**
     * Single-card size: the width is the screen width minus 28 dp and the height is that width
     * divided by 2.3605442. For example, a 1080 px screen at 3x density gives a width of 996 px
     * and a height of 421 px. The method returns without sizing if the view has no layout params.
     */
    private fun applyAspectHeight(view: View) {
        val lp = view.layoutParams ?: return
        lp.width = screenWidth - Dimens.intDpToPixels(28)
        lp.height = (lp.width / 2.3605442f).toInt()
        view.layoutParams = lp
    }

    /**
     * Resizes a card only when its single or multi mode differs from the one last applied, so a
     * recycled card is measured again only when it switches modes.
     */
    private fun toggleLayout(holder: BindingAdapter.BindingViewHolder, isSingle: Boolean) {
        val view: View = holder.findView<View>(R.id.device_item_jalrivel_rich_sl)
        // the tag remembers which sizing was last applied to this view
        if (view.getTag() != null && view.getTag() == isSingle) {
            return
        } else {
            view.setTag(isSingle)
        }
        if (isSingle) {
            applyAspectHeight(view)
        } else {
            applyCardAspect(view)
        }
    }

    override fun BindingAdapter.BindingViewHolder.bindData(item: JalrivelAreaItem?) {
        item ?: return
        with(recommendHeaderHandler) {
            item.headerData?.let {
                bindData(HeaderArea(it, item.columnBean))
            }
        }
        val nestedList =
            findView<View>(R.id.rm_v2_item_jalrivel_rich_rv_nested_list) as RecyclerView
        // Exactly one card turns off horizontal scrolling and uses the wide single-card size; an
        // empty list or several cards keep scrolling on.
        val isSingle = item.areaData.size == 1
        (nestedList.layoutManager as? HoverLinearLayoutManager)?.scrollEnabled = (
            !isSingle
        )
        // 卡片点击
        nestedList.bindingAdapter.onClick(R.id.device_item_jalrivel_rich_sl) {
            // Each tap reads the tapped card's model and passes it the area's column bean and an
            // empty Bundle.
            val model = getModel<Any?>() as JalrivelCoursePageAreaData
            model.clickCommand.handleClick(
                context, item.columnBean, Bundle()
            )
        }

        // This callback captures the current item, so every nested card is bound with this area's
        // column bean and single-card flag.
        nestedList.bindingAdapter.onBind {
            bindRich(this, item.columnBean)

            toggleLayout(this, isSingle)
        }
        // The models are assigned last, so the click and bind callbacks above are already
        // registered when the cards bind.
        nestedList.models = item.areaData
    }

    override fun BindingAdapter.BindingViewHolder.onViewHolderCreated() {

        val nestedList =
            findView<View>(R.id.rm_v2_item_jalrivel_rich_rv_nested_list) as RecyclerView
        nestedList.isNestedScrollingEnabled = true
        nestedList.disableChangeAnimations()
        nestedList.linear(RecyclerView.HORIZONTAL)
        // On tablets, cards get 12 dp gaps between them and 25 dp of padding at both ends of the
        // list.
        if (isTablet()) {
            nestedList.dividerSpace(Dimens.intDpToPixels(12), DividerOrientation.VERTICAL)
            Dimens.intDpToPixels(25).apply {
                nestedList.setPadding(this, 0, this, 0)
            }
        }

        nestedList.setup {
            // Only JalrivelCoursePageAreaData is registered as a nested model type.
            addType<JalrivelCoursePageAreaData>(R.layout.recommend_v2_item_jalrivel_rich_item)
        }
    }
}
