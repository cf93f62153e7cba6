/*
 * Shows a page area as a banner with a background color over a three-column grid of album entries,
 * each with a title, picture and up to three tags. onViewHolderCreated builds the nested grid and
 * its adapter once per holder, and bindData fills the banner, the color and the grid's models. The
 * grid's onBind fits each entry's tags to the entry's width, waiting for a layout pass when that
 * width is still zero. Entry clicks are throttled and, after the checks in the click handler, hand
 * the album id to startDetailOnline.
 */
package com.ralbetec.ccc.ui.device.fragment.audiohost.handler

import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.drake.brv.BindingAdapter.BindingViewHolder
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.dividerSpace
import com.drake.brv.utils.grid
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import com.ralbetec.ccc.ui.base.utils.loadImageUrl
import com.ralbetec.ccc.ui.device.startDetailOnline
import com.ralbetec.ccc.ui.model.page.AreaBean
import com.ralbetec.ccc.ui.model.page.AreaFieldData
import com.ralbetec.ccc.ui.model.page.Scene
import com.ralbetec.ccc.ui.util.ktx.isNetworkConnected
import app.toast.ClickThrottle
import app.ui.Dimens
import kotlin.reflect.KClass
import theme.setBackgroundColor

class AudioOnlineAreaItemHandler : BasePageItemHandler<Scene>() {
    override fun getViewType(): Int = R.layout.selsaria_item_areas_scene

    override fun getItemClass(): KClass<Scene> = Scene::class

    override fun BindingViewHolder.bindData(data: Scene?) {
        data ?: return
        // Reads the bound model through getModel instead of using the data parameter; this only
        // runs once data has been checked to be non-null.
        val model = getModel<Scene>()
        findView<ImageView>(R.id.iv_banner)
            .loadImageUrl(model.headerPicUrl, R.drawable.selsaria_placeholder_area_banner)
        // A blank or unparseable value keeps the current background.
        findView<ImageFilterView>(R.id.wrapper_layout).setBackgroundColor(model.bgColor)

        // The Scene's area list becomes the grid's models, so each AreaBean is bound by the onBind
        // set up in onViewHolderCreated.
        findView<RecyclerView>(R.id.rv_child).models =
            model.areaBeanList
    }

    override fun BindingViewHolder.onViewHolderCreated() {
        findView<RecyclerView>(R.id.rv_child).apply {
            // setHasFixedSize lets the grid skip a resize when its contents change.
            this.setHasFixedSize(true)
        }.grid(3).dividerSpace(Dimens.intDpToPixels(16), DividerOrientation.VERTICAL).setup {
            addType<AreaBean>(R.layout.selsaria_item_area)
            onBind {
                val areaChild = getModel<AreaBean>()

                findView<TextView>(R.id.tv_label_area).text = areaChild.title
                findView<ImageView>(R.id.iv_area).loadImageUrl(areaChild.picUrl, R.drawable.ccc_ui_ic_placeholder)
                // Entries without fieldData skip tag layout, so their tag views keep their earlier
                // state.
                areaChild.fieldData?.let {
                    val holder = this
                    val tagView1 = findView<TextView>(R.id.area_tag_1)
                    val tagView2 = findView<TextView>(R.id.area_tag_2)
                    val tagView3 = findView<TextView>(R.id.area_tag_3)
                    // 宽度未测量时等布局完成后再排列标签
                    if (itemView.width == 0) {
                        itemView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                // The listener removes itself on its first call, so the tags are
                                // laid out once rather than on every later layout pass.
                                itemView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                bindTagViewsFor(holder, it, tagView1, tagView2, tagView3)
                            }
                        })
                    } else {
                        bindTagViewsFor(holder, it, tagView1, tagView2, tagView3)
                    }
                }
            }
            // Called inside setup, so the receiver is the grid's adapter and the click listener is
            // registered on the entry items, not on the banner row.
            onAttachedAdapter()
        }
    }

    override fun BindingAdapter.onAttachedAdapter() {
        onClick(R.id.cl_item_area) {
            // Repeated taps within ClickThrottle's window are dropped.
            if (ClickThrottle.isCalledTooQuickly()) return@onClick
            val default = context
            // 跳转在线音频专辑详情
            val data = getModel<AreaBean>().fieldData
            if (data == null) return@onClick
            val id = data.albumID
            if (default.isNetworkConnected()) {
                return@onClick
            }
            // The first argument to startDetailOnline is an empty string, and only the album id is
            // taken from the entry.
            default.startDetailOnline("", id)
        }
    }

    // 按条目宽度依次填充标签，超出宽度的标签隐藏
    private fun bindTagViewsFor(holder: BindingViewHolder, data: AreaFieldData, tagView1: TextView, tagView2: TextView, tagView3: TextView) {
        val tags = data.tagList
        // Visibility is first set from the tag count alone; the width loop below can then hide
        // some of the shown tags. Lists longer than three keep the visibility left from the
        // previous bind.
        when(tags.size) {
            0 -> {
                tagView1.visibility = View.GONE
                tagView2.visibility = View.GONE
                tagView3.visibility = View.GONE
            }
            1 -> {
                tagView1.visibility = View.VISIBLE
                tagView2.visibility = View.GONE
                tagView3.visibility = View.GONE
            }
            2 -> {
                tagView1.visibility = View.VISIBLE
                tagView2.visibility = View.VISIBLE
                tagView3.visibility = View.GONE
            }
            3 -> {
                tagView1.visibility = View.VISIBLE
                tagView2.visibility = View.VISIBLE
                tagView3.visibility = View.VISIBLE
            }

            else -> {

            }
        }
        // Running width of the tags placed so far. The first tag that pushes it past the item
        // width is hidden, and so is every tag after it.
        var currentWidth = 0
        for ((index, pair) in tags.withIndex()) {
            val tagView = when(index) {
                0 -> {
                    tagView1
                }
                1 -> {
                    tagView2
                }
                2 -> {
                    tagView3
                }
                else -> null
            }
            // Only three tag views exist, so the loop stops at the fourth tag.
            tagView ?: break
            val w = measureTagWidth(tagView, pair.second, index)
            currentWidth += w.toInt()
            // With an item width of 300 and tag widths of 100, 120 and 110, the totals are 100,
            // 220 and 330, so only the third tag is hidden.
            if (currentWidth > holder.itemView.width) {
                tagView.visibility = View.GONE
                continue
            }
            // Text is set only on tags that fit, and a hidden tag keeps its old text.
            tagView.text = pair.second
        }
    }

    private fun measureTagWidth(
        textView: TextView,
        value: String,
        index: Int
    ): Float {
        val margin = Dimens.intDpToPixels(6)
        // The width is the text width plus 6 dp, plus 4 dp for each earlier position; if 6 dp
        // converts to 18 px and 4 dp to 12 px, a 40 px text at index 2 measures 40 + 18 + 24 = 82.
        return (textView.paint.measureText(value)) + margin + index * Dimens.intDpToPixels(4)
    }

}
