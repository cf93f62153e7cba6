/*
 * A single category tab that inflates its own layout, takes an initial title from the dct_title
 * attribute, and lets bindColumn set the title, an optional recommend icon and extra Bundle data.
 * Selection goes through setSelected, which switches the background, text colour, size and weight
 * together. showSelectBg only gates the background and is read at that moment, so set it before
 * selecting.
 */
package com.ralbetec.jalnoren.android.story.device.widget.tablayout

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.ralbetec.android.bs2.uiwidgets.magiciv.MagicImageView
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.widget.constrainlayout.CommonConstrainLayout
import com.ralbetec.ccc.ui.base.widget.textview.CommonTextView
import com.ralbetec.ccc.ui.base.widget.textview.TextWidgetType

/**
 * 设备端首页分类 Tab 单项
 *
 * 负责：
 * 1. 展示分类名称
 * 2. 可选显示推荐小图标
 * 3. 管理选中态表现
 */
class DeviceColumnTabItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : CommonConstrainLayout(context, attrs, defStyle) {

    /** Tab 标题 */
    var columnName: String = ""
        private set
    private val titleArgs = Bundle()

    /**
     * 是否显示分类选中背景
     */
    private var showSelectBg: Boolean = true

    /**
     * The layout must be inflated before bindColumn runs, because the view getters below find
     * children with findViewById. The TypedArray is recycled once the title is read.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.listen_device_item_column_table, this)
        context.obtainStyledAttributes(attrs, R.styleable.DeviceColumnTabItem).run {
            val text = getString(R.styleable.DeviceColumnTabItem_dct_title)
            bindColumn(text)
            recycle()
        }
    }

    /**
     * 绑定分类信息
     *
     * @param columnName 分类名称
     * @param iconRes 分类推荐图标（0 表示不显示）
     * @param onColumnInfoChange 需要额外绑定时写入 Bundle
     */
    fun bindColumn(
        columnName: String?,
        iconRes: Int = 0,
        onColumnInfoChange: (Bundle.() -> Unit)? = null,
    ) {
        // columnName stores the raw value, with null becoming empty. The displayed title changes
        // only for non-blank input, so a blank name keeps the text already shown.
        this.columnName = columnName.orEmpty()
        if (columnName.isNullOrBlank().not()) {
            tvColumnTitle.text = columnName.orEmpty()
        }
        // A zero iconRes leaves the icon as it is rather than hiding it; use hideRecommend to hide
        // it.
        if (iconRes != 0) {
            ivColumnRecommend.visibility = VISIBLE
            Glide.with(ivColumnRecommend).load(iconRes).into(ivColumnRecommend)
        }
        // The same Bundle is passed on every call, so entries from earlier calls stay unless they
        // are overwritten.
        onColumnInfoChange?.invoke(titleArgs)
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        bgTitleSelector.isVisible = showSelectBg && selected
        tvColumnTitle.run {
            setTextColor(context.getColor(if (selected) R.color.story_color_242B33 else R.color.story_color_828E99))
            textSize = if (selected) 18f else 16f
            setupCustomTextWidget(
                if (selected) TextWidgetType.WIDGET_MEDIUM else TextWidgetType.WIDGET_REGULAR
            )
        }
    }

    /**
     * These views are looked up on each access, not cached.
     */
    private val bgTitleSelector: View get() = findViewById(R.id.bg_title_selector)
    private val ivColumnRecommend: MagicImageView get() = findViewById(R.id.iv_column_recommend)
    private val tvColumnTitle: CommonTextView get() = findViewById(R.id.tv_column_title)
    fun applySelected(selected: Boolean) {
        isSelected = selected
    }

    fun hideRecommend() {
        ivColumnRecommend.isVisible = false
    }

    fun setShowSelectBg(show: Boolean) {
        showSelectBg = show
    }
}
