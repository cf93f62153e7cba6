/*
 * Shows a recommendation group area as a horizontal nested RecyclerView whose children are either
 * function entries (a rolling title over an animated icon) or a banner pager of ratio-list items.
 * onViewHolderCreated sets up the nested list once per holder: orientation, divider, a layout per
 * child type, and, as each child is created, phone sizing plus the icon or banner setup. bindData
 * then feeds the group's functionAreas in as models and binds each child by its runtime type. A
 * click reaches an item's click command in one of two ways: a tap on a type-0 function entry, or
 * onItemClick from the banner pager.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2.handler

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.ViewPager2
import app.recommend.area.FunctionArea
import app.recommend.area.FunctionGroupArea
import app.recommend.area.RatioListArea
import app.recommend.area.RecommendArea
import com.drake.brv.BindingAdapter
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.ralbetec.android.util.ScreenUtils
import com.ralbetec.jalnoren.android.story.device.getRecommendItemPaddingHorizontal
import com.ralbetec.jalnoren.android.story.recommend.v2.BasePageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.RadioAlbumPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.widget.RadioRollTitleView
import com.ralbetec.jalnoren.android.story.recommend.v2.widget.FunctionRecommendAdapter as RecommendFunctionLoader
import com.ralbetec.jalnoren.base.widget.banner.MVPager2
import com.ralbetec.jalnoren.base.widget.banner.OnItemClickListener
import com.ralbetec.jalnoren.base.widget.toastNetworkUnavailable
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.BaseFragment
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import com.ralbetec.ccc.ui.base.widget.anim.FlexPagImageView
import app.view.isTablet
import kotlin.reflect.KClass
import app.ui.dp as fitDp

/**
 * 推荐页功能位一组：横向列表
 * */
class RecommendFunctionItemHandler(private val hostFragment: BaseFragment<*>) : BasePageItemHandler<FunctionGroupArea>(),
    OnItemClickListener {

    /**
     * Read on first use, which happens only in the phone branch of child creation.
     */
    private val screenWidth by lazy {
        ScreenUtils.getScreenWidth()
    }

    /**
     * Width-to-height ratio of phone function cells; a 500px column gets a height of (500 /
     * 2.2430556).toInt() = 222.
     */
    private val ratio = 2.2430556F

    /**
     * Taken once when the handler is built and used for the divider size, scrolling and the
     * phone-only resize; the layout and drawable choices call isTablet() again.
     */
    private val isTabletLayout = isTablet()

    override fun getViewType(): Int {
        return R.layout.recommend_item_function_rv
    }

    override fun getItemClass(): KClass<out FunctionGroupArea> {
        return FunctionGroupArea::class
    }

    /**
     * A null group binds nothing; otherwise the group is stored on the nested list under
     * view_bind_data.
     */
    override fun BindingAdapter.BindingViewHolder.bindData(data: FunctionGroupArea?) {
        data ?: return
        val rv = findView<RecyclerView>(R.id.recommend_item_fucntion_nest_rv)
        rv.setTag(R.id.view_bind_data, data)
        val list = data.functionAreas
        rv.models = list
        // Each bind replaces the listener, so its closure always sees the group bound now;
        // children of neither type are left unbound.
        rv.bindingAdapter.onBind {
            val childData = getModel<RecommendArea>()
            if (childData is FunctionArea) {
                bindTitle(this, childData)
            } else if (childData is RatioListArea) {
                bindRadioArea(this, childData, data)
            }
        }
        rv.bindingAdapter.onClick(R.id.recommend_function_container) { _ ->
            val childData = getModel<FunctionArea>()
            // Only type-0 entries react; the target is whichever item the rolling title shows at
            // the moment of the click, and only if it is a RadioAlbumPageAreaData.
            if (childData.type == 0) {
                val radioView = findView<RadioRollTitleView>(R.id.recommend_function_roll_title)
                val nowItem = radioView.getCurrentItem()
                if (nowItem is RadioAlbumPageAreaData) {
                    val bindCmd = nowItem.clickCommand
                    bindCmd.handleClick(
                        context,
                        data.columnBean,
                        bundleOf().apply {
                            // The album id travels with the group's column bean so the command
                            // knows which album to open.
                            putLong("album_id", nowItem.albumID)
                        })
                }
            }
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun bindTitle(holder: BindingAdapter.BindingViewHolder, data: FunctionArea?) {
        data ?: return
        val titleView = holder.findView<RadioRollTitleView>(R.id.recommend_function_roll_title)
        titleView.setData(data.functionData)
        holder.findView<View>(R.id.recommend_function_text).visibility = View.VISIBLE
    }

    private fun bindRadioArea(holder: BindingAdapter.BindingViewHolder, data: RatioListArea, parent: FunctionGroupArea) {
        // With an empty list the pager keeps whatever it showed before, since setup is skipped.
        if (data.areaDataList.isEmpty()) {
            return
        }
        val vp = holder.findView<MVPager2>(R.id.recommend_function_vp)
        vp.setHostFragment(hostFragment)
        vp.setTag(R.id.view_bind_data, data)
        // The cast relies on bindBanner having installed this loader type when the child was
        // created.
        val loader = vp.loader as RecommendFunctionLoader
        loader.setTagHolder(parent)
        // One item means a still page: size 1 turns off autoplay and looping, while size 3 keeps
        // both on.
        val isSingle = data.areaDataList.size == 1
        vp.modelBindModelPos = holder.modelPosition
        vp.setList(data.areaDataList)
        vp.setAutoPlay(!isSingle)
        vp.setLoop(!isSingle)
        vp.setup()
    }

    override fun BindingAdapter.BindingViewHolder.onViewHolderCreated() {
        val rv = findView<RecyclerView>(R.id.recommend_item_fucntion_nest_rv)

        // The same value serves as the divider and is subtracted once in the phone column width.
        val divider = (if (isTabletLayout) 24 else 12).fitDp

        // Lets items draw into the list's padding instead of being cut off at it.
        rv.clipToPadding = false
        // Scrolling is on only for tablets; on phones the cells are sized to fill the width.
        rv.linear(RecyclerView.HORIZONTAL, scrollEnabled = isTabletLayout).divider {
            setDivider(divider)
            orientation = DividerOrientation.VERTICAL
        }.setup {
            val functionLayout = if (isTablet()) {
                R.layout.recommend_item_function_pad
            } else {
                R.layout.recommend_item_function
            }
            addType<FunctionArea>(functionLayout)
            val bannerLayout = if (isTablet()) {
                R.layout.recommend_item_function_banner_pad
            } else {
                R.layout.recommend_item_function_banner
            }
            addType<RatioListArea>(bannerLayout)
            onCreate {
                if (!isTabletLayout) {
                    val container = findView<ConstraintLayout>(R.id.recommend_function_cl_root)
                    val layoutParams = container.layoutParams
                    if (layoutParams != null) {
                        // Two columns fill the screen width minus the side paddings and the divider
                        val colWidth = (screenWidth - context.getRecommendItemPaddingHorizontal() * 2 - divider) / 2
                        // With a width of 1080, padding of 40 and divider of 36: colWidth = (1080
                        // - 80 - 36) / 2 = 482, height = (482 / 2.2430556).toInt() = 214.
                        val colImgHeight = (colWidth / ratio).toInt()
                        // The params are set again only when they differ, so an unchanged size
                        // does not trigger a new layout.
                        if (layoutParams.width != colWidth || layoutParams.height != colImgHeight) {
                            layoutParams.width = colWidth
                            layoutParams.height = colImgHeight
                            container.layoutParams = layoutParams
                        }
                    }
                }
                // The view type is the layout id registered with addType, so both the phone and
                // the pad variant of each kind are matched.
                when (this.itemViewType) {
                    R.layout.recommend_item_function_pad, R.layout.recommend_item_function -> {
                        bindIcon(this)
                    }
                    R.layout.recommend_item_function_banner, R.layout.recommend_item_function_banner_pad -> {
                        bindBanner(this)
                    }
                }
            }
        }
    }

    /**
     * Configures the pager once per holder. Swiping is off, so pages move only by autoplay every
     * 3500 ms with a 200 ms animation. Item clicks go to onItemClick.
     */
    private fun bindBanner(holder: BindingAdapter.BindingViewHolder) {
        val compositePageTransformer = CompositePageTransformer()
        val bannerPager = holder.findView<MVPager2>(R.id.recommend_function_vp)
        (bannerPager).apply {
            visibility = View.VISIBLE
            // The pager follows the handler's lifecycle, which its autoplay can use to pause and
            // resume.
            this.lifecycle = this@RecommendFunctionItemHandler.lifecycle
            setIndicatorShow(false)
            setPageTransformer(compositePageTransformer)
            setOffscreenPageLimit(1)
            setLoader(RecommendFunctionLoader(hostFragment))
            setOrientation(ViewPager2.ORIENTATION_HORIZONTAL)
            setAutoInterval(3500L)
            setAnimDuration(200)

            setItemClickListener(this@RecommendFunctionItemHandler)
            setHostRecyclerView(holder.adapter.rv)
            setHostFragment(hostFragment)
            // The pager records the holder's model position both here at creation and again on
            // each bind.
            modelBindModelPos = holder.modelPosition
            setUserInputEnabled(false)
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun bindIcon(holder: BindingAdapter.BindingViewHolder) {
        val backgroundView = holder.findView<ImageView>(R.id.recommend_function_background)
        backgroundView.setBackgroundResource(
            if (isTablet())
                R.drawable.recommend_function_radio_pad
            else
                R.drawable.recommend_function_radio
        )
        val radioIcon = holder.findView<FlexPagImageView>(R.id.recommend_function_icon)
        radioIcon.apply {
            bindLifecycle(hostFragment)
            setAutoResumeEnable(true)
            setPath("listen_audio_play_status.pag")
        }
    }

    override fun onItemClick(bannerView: View, data: Any, position: Int) {
        // Stops here when the network check reports no connection, so no command runs offline.
        if (bannerView.context.toastNetworkUnavailable()) {
            return
        }
        // Reads the view's plain tag, not the keyed view_bind_data tag; if it is not a
        // FunctionGroupArea the click is dropped.
        val functionArea = bannerView.tag as? FunctionGroupArea ?: return
        val columnBean = functionArea.columnBean
        // Unlike the type-0 path, no album id is passed here; the bundle is empty.
        val bindCmd = (data as BasePageAreaData).clickCommand
        bindCmd.handleClick(bannerView.context, columnBean, Bundle())
    }
}
