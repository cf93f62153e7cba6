/*
 * Inflates the function item layout and binds TabPageAreaData entries through bindFunItem. Tab
 * info, binding adapter and position are set once on the adapter and apply to every item bound
 * afterwards, not per item.
 */
package com.ralbetec.jalnoren.android.story.device.widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.request.RequestOptions
import com.drake.brv.BindingAdapter
import adapter.BaseItemAdapter as BaseItemBinder
import com.ralbetec.jalnoren.android.story.device.bindFunItem
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean
import com.ralbetec.jalnoren.android.story.recommend.v2.TabPageAreaData
import app.recommend.area.RecommendArea
import recommend.area.TabPagesItem
import com.ralbetec.jalnoren.story.listen.R

class DeviceFunctionAdapter : BaseItemBinder() {

    private var tabInfo: TabPagesItem? = null

    private val requestOptions =
        RequestOptions().placeholder(R.drawable.ccc_ui_ic_placeholder)
            .error(R.drawable.ccc_ui_ic_placeholder)

    private var bindingAdapter: BindingAdapter? = null
    fun setBindingAdapter(b: BindingAdapter?) {
        bindingAdapter = b
    }

    fun setTabInfo(a: TabPagesItem?) {
        tabInfo = a
    }

    private var position: Int = 0
    fun setPosition(c: Int) {
        position = c
    }

    override fun onCreateView(parent: ViewGroup, viewType: Int): View {
        // 使用LayoutInflater加载布局文件，并设置父布局为parent，不添加到父布局中
        return LayoutInflater.from(parent.context)
            .inflate(R.layout.listen_device_function_item, parent, false)
    }

    override fun onBindView(targetView: View, content: Any, i: Int) {
        // Every bound view is tagged with the current tab info, even when the content isn't
        // TabPageAreaData.
        targetView.tag = tabInfo
        if (content is TabPageAreaData) {
            val area: RecommendArea? = tabInfo
            // Without tab info, binding falls back to column 0 named "设备", the same key that shows
            // the selsaria group in DeviceMainHeader.
            val columnInfo = area?.columnBean ?: SimpleColumnBean(0, "设备")
            // The stored position is passed rather than the bind index i. Any other content type
            // leaves the view unbound.
            content.bindFunItem(
                targetView,
                requestOptions,
                columnInfo,
                true,
                bindingAdapter,
                position
            )
        }
    }
}
