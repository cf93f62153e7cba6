/*
 * A horizontal row of DeviceColumnTabItem views built from a column list, with this layout as
 * every tab's click listener. A click marks only the clicked tab selected. When selectBlock is
 * set, the click also reports the tab's index and clears the recommend icon on the NFC column. The
 * icon's visible state lives in the companion, where it is read once from AppCache on first use
 * and shared by all instances.
 */
package com.ralbetec.jalnoren.android.story.device.widget.tablayout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import app.cache.store.AppCache
import app.ui.Dimens
import app.view.isTablet
import com.ralbetec.jalnoren.android.story.recommend.v2.ColumnInfoBean
import com.ralbetec.jalnoren.story.listen.R

/**
 * 设备端主页面分类横向 Tab 容器
 *
 * 负责构建、布局并处理分类点击的交互
 */
class DeviceMainTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : LinearLayoutCompat(context, attrs, defStyle), View.OnClickListener {

    init {
        LayoutInflater.from(context).inflate(R.layout.listen_device_layout_column_table, this)
        orientation = HORIZONTAL
    }

    /**
     * 添加分类 Tab 项
     *
     * @param columnInfoList 分类信息列表
     */
    fun addColumns(columnInfoList: List<ColumnInfoBean>) {
        // Indices restart at 0 on each call while tabItems keeps growing, so each call also
        // selects its own first tab.
        columnInfoList.forEachIndexed { index, columnInfo ->
            val item = DeviceColumnTabItem(context)
            item.setOnClickListener(this)
            val isNfcTip = columnInfo.columnName == NFC_COLUMN_NAME
            val hasRecommendIcon = isNfcTip && recommendShow
            // 单个分类时，不显示选中背景
            val showSelectBg = columnInfoList.size > 1
            item.apply {
                setShowSelectBg(showSelectBg)
                bindColumn(columnInfo.columnName, if (hasRecommendIcon) R.drawable.listen_img_device_nfc_tips else 0) {
                    putParcelable("columnInfo", columnInfo)
                    putInt("columnInTabPosition", index)
                }
                isSelected = index == 0
            }
            tabItems.add(item)
            // Every tab, including the last, gets a trailing margin.
            val tabSpacing = computeTabSpacing()
            val lp = LinearLayoutCompat.LayoutParams(
                LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
                LinearLayoutCompat.LayoutParams.MATCH_PARENT
            ).apply {
                marginEnd = tabSpacing
            }
            addView(item, lp)
        }
    }

    /**
     * 分类点击：更新选中态并通知面板切换
     */
    override fun onClick(v: View?) {
        v ?: return
        // Tabs are compared by reference. The selection loop runs even when selectBlock is null,
        // but in that case the NFC icon is neither hidden nor persisted.
        tabItems.forEachIndexed { index, item ->
            val isTarget = item == v
            item.applySelected(isTarget)
            selectBlock?.let { block ->
                if (isTarget) {
                    if (item.columnName == NFC_COLUMN_NAME) {
                        TabLayoutConfig.saveRecommendShow(false)
                        item.hideRecommend()
                    }
                    block(index)
                }
            }
        }
    }

    /**
     * 分类选中回调，参数为当前分类索引
     */
    var selectBlock: ((Int) -> Unit)? = null

    companion object TabLayoutConfig {
        /** 存储推荐角标展示状态的键 */
        private const val KEY_OF_DOLL_RECOMMEND_SHOW = "key_of_doll_recommend_show"

        /** NFC 分类名称 */
        private const val NFC_COLUMN_NAME = "公仔"

        /** 推荐角标展示状态（初始化时读取一次） */
        private var recommendShow: Boolean = AppCache.getBoolean(KEY_OF_DOLL_RECOMMEND_SHOW, true)

        /** 更新并持久化推荐角标展示状态 */
        fun saveRecommendShow(show: Boolean) {
            recommendShow = show
            AppCache.putBoolean(KEY_OF_DOLL_RECOMMEND_SHOW, recommendShow)
        }

        /**
         * Tablets get 38dp and other devices 32dp, converted to pixels.
         */
        private fun computeTabSpacing(): Int {
            // 平板端使用更大的项目间距
            val spacingDp = if (isTablet()) {
                38
            } else {
                32
            }
            return Dimens.intDpToPixels(spacingDp)
        }
    }

    /**
     * This is initialized after the init block runs, so init must not use it.
     */
    private val tabItems = mutableListOf<DeviceColumnTabItem>()
}
