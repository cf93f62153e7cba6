/*
 * Binds device-function cards and stores a per-account, per-area hidden flag that the area parser
 * reads. A card shows a title, a subtitle, a cover, up to two detail images and a close button.
 * The detail images take the first two items of the tab and open them through their click
 * commands. Closing writes the flag and removes the card from the adapter in place.
 */
package com.ralbetec.jalnoren.android.story.device

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import app.toast.ClickThrottle
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.drake.brv.BindingAdapter
import com.ralbetec.android.bs2.uiwidgets.magiciv.MagicImageView
import com.ralbetec.jalnoren.android.story.recommend.v2.AudioAlbumPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.BasePageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.BookAlbumPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.JalrivelCoursePageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean
import com.ralbetec.jalnoren.android.story.recommend.v2.TabPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.getHorizontalMargin
import com.ralbetec.jalnoren.story.account.helpers.AccountManager
import com.ralbetec.jalnoren.story.listen.R
import app.ui.Dimens
import app.stats.PreferenceStore
import app.recommend.area.ColumnOnlyArea
import app.recommend.area.RecommendArea

/**
 * position must be this card's index in bindingAdapter's data, because the close button removes by
 * that index.
 */
fun TabPageAreaData.bindFunItem(
    itemView: View,
    requestOption: RequestOptions,
    columnBean: SimpleColumnBean,
    isShowClose: Boolean,
    bindingAdapter: BindingAdapter? = null,
    position: Int = 0
) {
    //标题
    itemView
        .findViewById<TextView>(R.id.listen_device_fun_title)
        .text = headerData?.headTitle ?: tabName
    //子标题
    itemView
        .findViewById<TextView>(R.id.listen_device_fun_subtitle)
        .text = subTitle
    //封面
    itemView
        .findViewById<MagicImageView>(R.id.listen_device_fun_iv_cover)
        ?.apply {
            val coverUrl = this@bindFunItem.guidePic
            // A null or empty cover URL starts no load.
            if (TextUtils.isEmpty(coverUrl).not()) {
                loadImageWithCallback(coverUrl) { path ->
                    Glide.with(this).load(path).apply(requestOption).into(this)
                }
            }
        }
    //查看详情上
    itemView
        .findViewById<ImageView>(R.id.listen_device_fun_iv_detail_top)
        ?.apply {
            // The top detail image and its click use the first item; nothing is bound when the tab
            // has no items.
            this@bindFunItem.dataList.takeIf { it.isEmpty().not() }
                ?.first()
                ?.let { area ->
                    getAreaPicUrl(area).takeIf { it.isNotEmpty() }?.let {
                        Glide.with(this).load(it).apply(requestOption).into(this)
                    }
                    setOnClickListener {
                        // Throttled taps are dropped; otherwise the item's click command runs with
                        // this card's column bean and an empty Bundle.
                        if (ClickThrottle.isCalledTooQuickly()) {
                            return@setOnClickListener
                        }
                        area.clickCommand.handleClick(
                            context,
                            columnBean,
                            Bundle()
                        )
                    }
                }
        }
    //查看详情下
    itemView
        .findViewById<ImageView>(R.id.listen_device_fun_iv_detail_bottom)
        ?.apply {
            // The bottom detail image needs a second item, so a tab with exactly one item leaves
            // it unbound.
            if (this@bindFunItem.dataList.size > 1){
                val area = this@bindFunItem.dataList[1]
                getAreaPicUrl(area).takeIf { it.isNotEmpty() }?.let {
                    Glide.with(this).load(it).apply(requestOption).into(this)
                }
                setOnClickListener {
                    if (ClickThrottle.isCalledTooQuickly()) {
                        return@setOnClickListener
                    }
                    area.clickCommand.handleClick(
                        context,
                        columnBean,
                        Bundle()
                    )
                }
            }
        }
    //关闭icon
    itemView.findViewById<View>(R.id.listen_device_fun_iv_close).apply {
        isVisible = isShowClose
        setOnClickListener {
            // Stores the hidden flag first, so the next page build drops this area for users with
            // devices even when no adapter was passed.
            clearModuleShown(this@bindFunItem.areaID)
            bindingAdapter?.let { adapter ->
                var removeCount = 0
                // Removes the card and, if present, the ColumnOnlyArea right after it. For
                // example, a card at 3 with a placeholder at 4 gives removeCount 2, and the former
                // item 5 moves to 3.
                adapter._data?.let { list ->
                    list.removeAt(position)
                    removeCount++
                    // 紧随其后的栏目占位项一并移除
                    if (list.getOrNull(position) is ColumnOnlyArea) {
                        list.removeAt(position)
                        removeCount++
                    }
                }

                adapter.notifyItemRangeRemoved(position, removeCount)
                // Rebinds everything from position to the end, so later cards get their shifted
                // positions for their own close buttons.
                adapter.notifyItemRangeChanged(position, adapter.modelCount - position)
            }
        }
    }
    // 不显示关闭按钮时,设置较小的边距
    if (!isShowClose) {
        itemView.findViewById<View>(R.id.listen_device_fun_cl_root).apply {
            // Without a close button, the side padding is the horizontal margin less 6dp and the
            // top and bottom padding become 0. The check skips resetting padding on each rebind.
            val margin = getHorizontalMargin() - Dimens.intDpToPixels(6);
            if (paddingStart != margin) {
                setPadding(margin, 0, margin, 0)
            }
        }

    }
}

fun TabPageAreaData.bindHeaderClick(ctx: Context, area: RecommendArea?) {
    // Falls back to column id 0 named 设备 when there is no area or it has no column bean.
    val bean = area?.columnBean ?: SimpleColumnBean(0, "设备")
    headerData?.clickCommand?.handleClick(ctx, bean, Bundle())
}


/**
 * Only three page-area types carry a picture URL. Others give an empty string, which callers treat
 * as nothing to load.
 */
private fun getAreaPicUrl(area: BasePageAreaData): String {
    return when (area) {
        is AudioAlbumPageAreaData -> area.picUrl
        is JalrivelCoursePageAreaData -> area.picUrl
        is BookAlbumPageAreaData -> area.picUrl
        else -> ""
    }
}

private fun clearModuleShown(areaID: String) {
    val key = buildShowKey(areaID)
    PreferenceStore.getInstance().putBoolean(key, false)
}

fun isModuleShown(areaID: String): Boolean {
    val key = buildShowKey(areaID)
    // Defaults to true, so an area shows until its close button stores false.
    return PreferenceStore.getInstance().getBoolean(key, true)
}

private fun buildShowKey(areaID: String): String {
    // The key joins account ID and area ID, so closing an area hides it only for the current
    // account.
    return "key_device_func_module_show_${AccountManager.instance.getUserInfoOrDefault().accountID}_${areaID}"
}
