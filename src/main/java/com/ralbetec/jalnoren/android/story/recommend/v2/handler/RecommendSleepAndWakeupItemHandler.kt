/*
 * Binds the sleep/wakeup recommendation card, whose TabSection model holds one album list per tab
 * ("哄睡" and "叫早"), a selected tab and a per-tab current album index. Tab clicks switch the
 * highlighted tab, restyle the card from tabStyles and reload covers, while the change-background
 * button steps the current tab's index with wrap-around. Every cover load goes through
 * bindAlbumCovers, which shows the current album and the one after it. In this handler selectTab
 * is written only by applyTabStyle, and all cover and click lookups read it.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2.handler

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import app.recommend.area.TabSection
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.drake.brv.BindingAdapter
import com.ralbetec.jalnoren.android.story.recommend.v2.AudioAlbumPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.BaseAlbumPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.BasePageAreaData
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import com.ralbetec.ccc.ui.base.widget.textview.CommonTextView
import com.ralbetec.ccc.ui.base.widget.textview.TextWidgetType
import kotlin.reflect.KClass
import app.toast.ClickThrottle

/**
 * 哄睡和叫早
 */
class RecommendSleepAndWakeupItemHandler :
    BasePageItemHandler<TabSection>() {

    override fun getItemClass(): KClass<TabSection> = TabSection::class

    override fun getViewType(): Int = R.layout.recommend_v2_item_sleep_and_wakeup

    override fun BindingAdapter.BindingViewHolder.bindData(item: TabSection?) {
        item ?: return
        // Covers refresh before the early return below, so a rebind with an unchanged tab still
        // reloads them.
        bindCurrentAlbum(this, item)
        val sleepTab = findView<TextView>(R.id.rm_v2_item_sawu_tv_sleep_tab)
        // Works out which tab the reused views show: 叫早 if the wake view is selected, else 哄睡 if
        // the sleep view is, else an empty string.
        val tabText =
            if (sleepTab.isSelected) {
                "哄睡"
            } else {
                ""
            }
        val wakeTab = findView<TextView>(R.id.rm_v2_item_sawu_tv_wake_update)
        val formatTabText = if (wakeTab.isSelected) {
            "叫早"
        } else {
            tabText
        }
        // 防止重走 bind 流程
        if (formatTabText == item.selectTab) return
        // An unknown tab name leaves both flags as they are, and the null tabStyles lookup then
        // makes applyTabStyle return without restyling.
        if (item.selectTab == "叫早") {
            wakeTab.isSelected = true
            sleepTab.isSelected = false
        } else if (item.selectTab == "哄睡") {
            sleepTab.isSelected = true
            wakeTab.isSelected = false
        }
        applyTabStyle(this, tabStyles[item.selectTab])
    }

    /**
     * Listeners read the model with getModel at click time, so one registration serves every bound
     * TabSection.
     */
    override fun BindingAdapter.onAttachedAdapter() {
        onClick(R.id.rm_v2_item_sawu_tv_sleep_tab) {
            if (ClickThrottle.isCalledTooQuickly()) return@onClick
            val item = getModel<TabSection>()
            val data = item.getDataListByTab("哄睡")
            // A tab with no albums cannot be selected, so the tap is ignored.
            if (data.isEmpty()) return@onClick
            val tab = findView<CommonTextView>(R.id.rm_v2_item_sawu_tv_sleep_tab)
            if (tab.isSelected) return@onClick
            val wake = findView<CommonTextView>(R.id.rm_v2_item_sawu_tv_wake_update)
            wake.isSelected = false
            wake.setupCustomTextWidget(TextWidgetType.WIDGET_REGULAR)
            tab.isSelected = true
            tab.setupCustomTextWidget(TextWidgetType.WIDGET_MEDIUM)
            // applyTabStyle must run first because it stores the new selectTab, which
            // bindCurrentAlbum reads to pick the list and index; in the other order the old tab's
            // covers would load.
            applyTabStyle(this, tabStyles["哄睡"])
            bindCurrentAlbum(this, item)
        }
        onClick(R.id.rm_v2_item_sawu_tv_wake_update) {
            if (ClickThrottle.isCalledTooQuickly()) return@onClick
            val item = getModel<TabSection>()
            val data = item.getDataListByTab("叫早")
            if (data.isEmpty()) return@onClick
            val tab = findView<CommonTextView>(R.id.rm_v2_item_sawu_tv_wake_update)
            if (tab.isSelected) return@onClick
            val wake = findView<CommonTextView>(R.id.rm_v2_item_sawu_tv_sleep_tab)
            tab.isSelected = true
            tab.setupCustomTextWidget(TextWidgetType.WIDGET_MEDIUM)
            wake.isSelected = false
            wake.setupCustomTextWidget(TextWidgetType.WIDGET_REGULAR)
            applyTabStyle(this, tabStyles["叫早"])
            bindCurrentAlbum(this, item)
        }
        onClick(R.id.rm_v2_item_sawu_iv_change_bg) {
            if (ClickThrottle.isCalledTooQuickly()) return@onClick
            advanceAlbumIndex(this)
        }
        // The play control and the current cover share AlbumClickHandler, which opens the album at
        // the same stored index.
        onClick(
            R.id.rm_v2_item_sawu_iv_play_ctr,
            R.id.rm_v2_item_sawu_iv_album_current,
            block = AlbumClickHandler
        )
    }

    /**
     * Keys equal each style's tabName and the strings compared with selectTab, and applyTabStyle
     * copies tabName back into the model.
     */
    private val tabStyles: Map<String, TabStyle> = mapOf(
        "哄睡" to TabStyle(
            "哄睡",
            R.drawable.recommend_v2_ic_sleep_bg,
            R.drawable.recommend_v2_ic_sleep_scene,
            R.color.story_color_617Af4,
            R.color.story_color_5E73DB,
        ),
        "叫早" to TabStyle(
            "叫早",
            R.drawable.recommend_v2_ic_wakeup_bg,
            R.drawable.recommend_v2_ic_wakeup_scene,
            R.color.story_color_23CE9A,
            R.color.story_color_1AC792,
        )
    )

    /**
     * PlaceholderRequestOptions is a () -> RequestOptions, so it serves as the lazy initializer,
     * and the options are built once per handler on the first cover load.
     */
    private val imageOptions: RequestOptions by lazy(PlaceholderRequestOptions)

    /** tab 样式配置 */
    class TabStyle(
        val tabName: String = "",
        @DrawableRes
        val bgPic: Int = 0,
        @DrawableRes
        val scenePic: Int = 0,
        @DrawableRes
        val playBarBgColor: Int = 0,
        @DrawableRes
        val changeBgColor: Int = 0
    )

    private fun bindCurrentAlbum(holder: BindingAdapter.BindingViewHolder, item: TabSection) {
        val curIndex = item.currentAlbumIndexMap[item.selectTab] ?: 0
        bindAlbumCovers(holder, curIndex)
    }

    /**
     * A null style returns before anything changes, including selectTab.
     */
    private fun applyTabStyle(holder: BindingAdapter.BindingViewHolder, style: TabStyle?) {
        style ?: return
        holder.getModel<TabSection>().selectTab = style.tabName
        val sceneBgImg = holder.findView<ImageView>(R.id.rm_v2_item_sawu_iv_bg)
        sceneBgImg.setImageResource(style.bgPic)
        val sceneImg = holder.findView<ImageView>(R.id.rm_v2_item_sawu_iv_scene)
        sceneImg.setImageResource(style.scenePic)
        holder.findView<View>(R.id.rm_v2_item_sawu_iv_playbar)
            .setBackgroundResource(style.playBarBgColor)
        holder.findView<View>(R.id.rm_v2_item_sawu_iv_change_bg)
            .setBackgroundResource(style.changeBgColor)
    }

    /**
     * Example with 3 albums: a stored 2 gives 3, which is not below 3, so it wraps to 0; each tab
     * keeps its own index in the map.
     */
    private fun advanceAlbumIndex(holder: BindingAdapter.BindingViewHolder) {
        val item = holder.getModel<TabSection>()
        val curIndex = (item.currentAlbumIndexMap[item.selectTab] ?: 0) + 1
        val newIndex = if (curIndex < item.getDataListByTab(item.selectTab).size) curIndex else 0
        item.currentAlbumIndexMap[item.selectTab] = newIndex
        bindAlbumCovers(holder, newIndex)
    }

    /**
     * The next cover wraps to the start, so index 2 of 3 pairs with 0 and a single album fills
     * both views. An empty list leaves both views unchanged, and index must be below the list
     * size.
     */
    private fun bindAlbumCovers(holder: BindingAdapter.BindingViewHolder, index: Int) {
        val item = holder.getModel<TabSection>()
        val currentBg = holder.findView<ImageView>(R.id.rm_v2_item_sawu_iv_album_current)
        val nextBg = holder.findView<ImageView>(R.id.rm_v2_item_sawu_iv_album_next)

        val list = item.getDataListByTab(item.selectTab)
        if (list.isEmpty()) return
        val nextIndex = index + 1 >= list.size
        val next = if (nextIndex) 0 else index + 1
        val currentItem = list[index]
        val nextItem = list[next]
        loadAlbumPic(currentItem, currentBg)
        loadAlbumPic(nextItem, nextBg)
    }

    /**
     * Only AudioAlbumPageAreaData items load, and other types or an empty picUrl leave the view's
     * previous image in place.
     */
    private fun loadAlbumPic(item: BasePageAreaData, imageView: ImageView) {
        if (item !is AudioAlbumPageAreaData) return
        val typedItem = item as BaseAlbumPageAreaData
        if (!TextUtils.isEmpty(typedItem.picUrl)) {
            Glide.with(imageView)
                .load(typedItem.picUrl)
                .apply(imageOptions)
                .into(imageView)
        }
    }
}
