/*
 * Binds a scene-radio card with a tab row. Each tab comes from an entry in TabArea.tabDataList,
 * and its look (background colour, GIF, scene picture, player-bar colour) comes from tabStyle,
 * keyed by tab name. bindData only rebuilds the tabs. Selecting a tab writes model.selectedIndex
 * and restyles the scene through bindSceneItem, and this includes the selection made while the
 * tabs are added. Both click handlers act on the first data entry of the currently selected tab.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2.handler

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import app.recommend.area.TabArea
import app.toast.ClickThrottle
import com.bumptech.glide.Glide
import com.drake.brv.BindingAdapter
import com.google.android.material.tabs.TabLayout
import com.ralbetec.android.bs2.uiwidgets.magiciv.MagicImageView
import com.ralbetec.jalnoren.android.story.recommend.v2.AudioAlbumPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.command.sendClickCommand
import com.ralbetec.jalnoren.base.widget.toastNetworkUnavailable
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import com.ralbetec.ccc.ui.base.widget.textview.CommonTextView
import com.ralbetec.ccc.ui.base.widget.textview.TextWidgetType
import theme.parseColorOrDefault
import theme.setBackgroundColorOrRes

class RecommendRadioSceneItemHandler : BasePageItemHandler<TabArea>() {
    override fun getViewType(): Int = R.layout.recommend_v2_item_radio_scene
    override fun getItemClass() = TabArea::class


    @SuppressLint("Range")
    private fun bindSceneItem(holder: BindingAdapter.BindingViewHolder) {
        val model = holder.getModel<TabArea>()
        // selectedIndex must be a valid index into tabDataList. A tab with an empty dataList
        // leaves the scene views as they were.
        val selectedTabData = model.tabDataList[model.selectedIndex]
        if (selectedTabData.dataList.isEmpty()) {
            return
        }
        // The non-null assertion throws if tabStyle has no entry under the selected tab's name.
        val style = model.tabStyle[selectedTabData.tabName]!!
        // 场景背景色和GIF
        holder.findView<ImageView>(R.id.rm_v2_item_radio_scene_iv_bg)
            .let { imageView ->
                val color = style.sceneBGColor.parseColorOrDefault(Color.TRANSPARENT)
                imageView.setBackgroundColor(color)
                if (style.sceneGIF.isNotEmpty()) {
                    Glide.with(imageView)
                        .load(style.sceneGIF)
                        .into(imageView)
                }
            }

        // 场景背景图
        holder.findView<MagicImageView>(R.id.rm_v2_item_radio_scene_iv_scene)
            .let { imageView ->
                if (style.sceneBGPic.isNotEmpty()) {
                    imageView.loadImageWithCallback(style.sceneBGPic) {
                        Glide.with(imageView)
                            .load(it)
                            .into(imageView)
                    }
                }
            }

        // 设置播放器组件的背景颜色
        holder.findView<View>(R.id.rm_v2_item_radio_scene_iv_playbar)
            .setBackgroundColorOrRes(style.playerBGColor, 0)
    }

    private fun bindTabLayout(holder: BindingAdapter.BindingViewHolder) {
        val model = holder.getModel<TabArea>()
        val currentTabName = model.tabDataList[model.selectedIndex].tabName
        val tabLayout = holder.findView<TabLayout>(R.id.rm_v2_item_radio_scene_tl_tab_layout)
        tabLayout.setTabRippleColor(null)
        tabLayout.isLongClickable = false
        // The holder is reused, so old tabs and listeners are cleared first. Otherwise tabs would
        // pile up, and stale listeners would still write selectedIndex on an earlier model.
        tabLayout.removeAllTabs()
        tabLayout.clearOnTabSelectedListeners()
        // The listener is added before the tabs, so addTab(tab, true) fires onTabSelected. That
        // callback is what runs bindSceneItem during bind. For example, with tabs A, B, C and
        // selectedIndex 1, adding B selects it, sets selectedIndex to 1 and styles the scene.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab resets the selection to index 0.
                model.selectedIndex = tab?.position ?: 0
                tab?.customView?.run {
                    findViewById<CommonTextView>(R.id.rm_v2_item_tv_sleep_tab)
                        .setupCustomTextWidget(TextWidgetType.WIDGET_MEDIUM)
                }
                bindSceneItem(holder)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView?.run {
                    findViewById<CommonTextView>(R.id.rm_v2_item_tv_sleep_tab).apply {
                        setupCustomTextWidget(TextWidgetType.WIDGET_REGULAR)
                    }
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        model.tabDataList.forEach { tabAreaData ->
            val isSelected = tabAreaData.tabName == currentTabName 
            val tab = tabLayout.newTab()
            tab.customView = createTabView(tabLayout.context, tabAreaData.tabName, isSelected)
            tabLayout.addTab(tab, isSelected)
        }
    }

    private fun createTabView(ctx: Context, tabName: String, isSelected: Boolean): View {
        val view = View.inflate(ctx, R.layout.recommend_v2_item_scene_tab, null)
        view.findViewById<CommonTextView>(R.id.rm_v2_item_tv_sleep_tab).apply {
            text = tabName
            setSelected(isSelected)
            setupCustomTextWidget(if (isSelected) TextWidgetType.WIDGET_MEDIUM else TextWidgetType.WIDGET_REGULAR)
            isLongClickable = false
            // tooltipText exists only from API 26 (O), so it is set only there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                tooltipText = ""
            }
        }
        return view
    }
    
    override fun BindingAdapter.onAttachedAdapter() {
        onClick(R.id.rm_v2_item_radio_scene_iv_bg) {
            val model = getModel<TabArea>()
            val tabData = model.tabDataList[model.selectedIndex]
            if (tabData.dataList.isEmpty()) return@onClick
            // A selected tab with no entries does nothing. Only the first entry drives the
            // click.
            val click = tabData.dataList[0].clickCommand
            // A missing style for the tab sends an empty string as the picture URL extra.
            click.handleClick(context, model.columnBean, Bundle().apply {
                putString(
                    "extra_album_pic_url",
                    model.tabStyle[tabData.tabName]?.secondaryPageHeadPic ?: ""
                )
            })
        }
        onClick(R.id.rm_v2_item_radio_scene_iv_play_ctr) {
            // Rapid repeat taps, and taps while the network is unavailable, are dropped before the
            // model is read.
            if (ClickThrottle.isCalledTooQuickly()) return@onClick
            if (toastNetworkUnavailable(context)) return@onClick
            val model = getModel<TabArea>()
            // The first entry must be an AudioAlbumPageAreaData. The cast throws
            // ClassCastException for any other type.
            if (model.tabDataList[model.selectedIndex].dataList.isEmpty()) return@onClick
            (model.tabDataList[model.selectedIndex].dataList[0] as AudioAlbumPageAreaData).sendClickCommand(
                context,
                model.columnBean,
                "场景电台"
            )
        }
    }

    /**
     * The item argument goes unused, because bindTabLayout reads the model from the holder itself.
     */
    override fun BindingAdapter.BindingViewHolder.bindData(item: TabArea?) {
        bindTabLayout(this)
    }
}
