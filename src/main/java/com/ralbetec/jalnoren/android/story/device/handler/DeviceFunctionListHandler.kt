/*
 * Shows the entries of a TabPagesItem as a horizontal MVPager2 of device function pages and turns
 * page taps into header clicks. onViewHolderCreated configures each holder's pager once: it turns
 * off autoplay and sets the margin transformer, the side padding, a new loader and this handler as
 * the click listener. bindData then gives the loader the item, adapter and position, and either
 * sets up the pager on its first bind or submits the new list on a rebind. The indicator and
 * swiping are enabled only when the item has more than one entry.
 */
package com.ralbetec.jalnoren.android.story.device.handler

import android.view.View
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import recommend.area.TabPagesItem
import com.drake.brv.BindingAdapter
import com.ralbetec.jalnoren.android.story.device.bindHeaderClick
import com.ralbetec.jalnoren.android.story.device.widget.DeviceFunctionAdapter as DeviceFunItemLoader
import com.ralbetec.jalnoren.android.story.recommend.v2.TabPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.getHorizontalMargin
import com.ralbetec.jalnoren.base.widget.banner.MVPager2
import com.ralbetec.jalnoren.base.widget.banner.OnItemClickListener
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.BaseFragment
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import app.recommend.area.RecommendArea
import app.toast.ClickThrottle
import app.ui.Dimens

class DeviceFunctionListHandler(
    private val hostFragment: BaseFragment<*>
) : BasePageItemHandler<TabPagesItem>(), OnItemClickListener {

    /**
     * Created on first use and shared by every pager this handler configures, so the margin is
     * computed only once.
     */
    private val pageTransformer: CompositePageTransformer by lazy {
        CompositePageTransformer().apply {
            addTransformer(MarginPageTransformer(computePageMargin()))
        }
    }

    override fun getViewType() = com.ralbetec.jalnoren.story.listen.R.layout.listen_device_function_item_list
    override fun getItemClass() = TabPagesItem::class

    override fun BindingAdapter.BindingViewHolder.bindData(item: TabPagesItem?) {
        item ?: return
        val albumList = item.items
        val isMultipleAlbumList = albumList.size > 1

        val vpList = findView<View>(R.id.listen_device_fun_vp) as MVPager2
        vpList.setTag(R.id.view_bind_data, item)

        (vpList.loader as DeviceFunItemLoader).let {
            it.setTabInfo(item)
            it.setBindingAdapter(adapter)
            it.setPosition(layoutPosition)
        }
        vpList.modelBindModelPos = modelPosition
        // takeIf passes the pager on only while it has no adapter, so the first bind calls setList
        // and setup. A recycled holder whose pager already has an adapter falls through the elvis
        // to submitList. The chain works because each setter returns the pager.
        vpList.setLoop(false)
            .setIndicatorShow(isMultipleAlbumList)
            .setUserInputEnabled(isMultipleAlbumList)
            .takeIf { it.adapter == null }?.let {
                it.setList(albumList)
                it.setup()
            } ?: vpList.submitList(albumList)
    }

    override fun onItemClick(bannerView: View, data: Any, pos: Int) {
        // Drops a tap that comes too soon after the previous one.
        if (ClickThrottle.isCalledTooQuickly()) return
        (data as? TabPageAreaData)?.let {
            // Data that is not a TabPageAreaData is ignored. The area comes from the tapped view's
            // tag and is null when that tag is not a RecommendArea.
            val areaData = bannerView.getTag() as? RecommendArea
            it.bindHeaderClick(bannerView.context, areaData)
        }
    }

    override fun BindingAdapter.BindingViewHolder.onViewHolderCreated() {
        val vpList = findView<View>(R.id.listen_device_fun_vp) as MVPager2
        vpList.setAutoPlay(false)
            .setPageTransformer(pageTransformer)
            .setOrientation(ViewPager2.ORIENTATION_HORIZONTAL)
            .setOffscreenPageLimit(1)
            .setPagerPadding(computePageMargin(), 0, computePageMargin(), 0)
            .setLoader(DeviceFunItemLoader())
            .setItemClickListener(this@DeviceFunctionListHandler)
    }

    /**
     * Used for both the page margin and the side padding: the shared horizontal margin minus 6 dp.
     * For example, 48 px minus 18 px (6 dp at 3x density) gives 30 px.
     */
    private fun computePageMargin(): Int {
        val horizontalMargin = getHorizontalMargin()
        val offset = Dimens.intDpToPixels(6)
        return horizontalMargin - offset
    }
}
