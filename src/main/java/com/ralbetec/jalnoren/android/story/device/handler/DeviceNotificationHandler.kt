/*
 * Binds a notification row for route-based and URL-based field data, showing the field's title as
 * text and loading its picture URL into an icon with Glide. On tablets each holder gets wider side
 * margins once, when it is created. Taps on the row container go to the field data's click
 * command.
 */
package com.ralbetec.jalnoren.android.story.device.handler

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import recommend.area.PageFieldItem
import com.bumptech.glide.Glide
import com.drake.brv.BindingAdapter
import com.ralbetec.jalnoren.android.story.recommend.v2.RouteInfoPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.UrlInfoPageAreaData
import com.ralbetec.jalnoren.base.utils.extractWebViewUrl
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import app.ui.intDpToPixels
import app.view.isTablet
import kotlin.reflect.KClass

/**
 * 设备通知提示
 */
class DeviceNotificationHandler :
    BasePageItemHandler<PageFieldItem>() {
    override fun getViewType(): Int = R.layout.listen_device_notification_item

    override fun getItemClass(): KClass<out PageFieldItem> = PageFieldItem::class

    override fun BindingAdapter.BindingViewHolder.bindData(item: PageFieldItem?) {
        if (item == null) return
        val fieldItem = item.fieldData
        var url = ""
        var icon = ""
        // Only these two field data types fill the text and icon; any other type leaves both
        // empty, so the text is cleared and the icon hidden.
        when (fieldItem) {
            is RouteInfoPageAreaData -> {
                url = fieldItem.title
                icon = fieldItem.picUrl
                fieldItem.path
            }

            is UrlInfoPageAreaData -> {
                url = fieldItem.title
                icon = fieldItem.picUrl
                extractWebViewUrl(fieldItem.path)
            }
        }
        val tvNotification =
            findView<TextView>(R.id.listen_device_notification_text)
        tvNotification.text = url
        val ivNotificationIcon =
            findView<ImageView>(R.id.listen_device_notification_icon)
        // An empty picture URL hides the icon, so a recycled holder shows no earlier picture.
        if (icon.isNotEmpty()) {
            ivNotificationIcon.visibility = View.VISIBLE
            Glide.with(ivNotificationIcon).load(icon).into(ivNotificationIcon);
        } else {
            ivNotificationIcon.visibility = View.GONE
        }
    }

    override fun BindingAdapter.BindingViewHolder.onViewHolderCreated() {
        if (isTablet()) {
            val layoutParams = findView<View>(R.id.listen_device_notification_ccl)
                .layoutParams as? ViewGroup.MarginLayoutParams
            layoutParams?.apply {
                val margin = 26.intDpToPixels()
                marginStart = margin
                marginEnd = margin
            }
        }
    }

    override fun BindingAdapter.onAttachedAdapter() {
        // 增加点击行为
        onClick(R.id.listen_device_notification_ccl) {
            // With no model the tap does nothing; otherwise the command receives the view's
            // context, the column and an empty Bundle.
            getModelOrNull<PageFieldItem>()?.apply {
                fieldData.clickCommand.handleClick(this@onClick.context, columnBean, Bundle())
            }
        }
    }
}
