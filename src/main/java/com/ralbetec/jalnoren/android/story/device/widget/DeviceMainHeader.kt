/*
 * Inflates its header layout into itself, wires two add placeholders to its own onClick, and fills
 * the tab layout from column info. The first column's name decides which group shows. The
 * add-device placeholder opens the main screen with a flag after a network check, while the NFC
 * placeholder hands off to a callback set by the host. The select block is stored here and passed
 * straight on to the tab layout.
 */
package com.ralbetec.jalnoren.android.story.device.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintProperties
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.route4.RouteNavigator
import com.ralbetec.jalnoren.android.story.device.widget.tablayout.DeviceMainTabLayout
import com.ralbetec.jalnoren.android.story.recommend.v2.ColumnInfoBean
import com.ralbetec.jalnoren.android.story.recommend.v2.getHorizontalMargin
import com.ralbetec.jalnoren.base.widget.toastNetworkUnavailable
import com.ralbetec.jalnoren.story.listen.R

/**
 * Header that inflates its own layout and shows either the selsaria or the NFC group, depending on
 * the column name.
 */
class DeviceMainHeader
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {

    // The lazy lookups resolve on first use, so init must inflate the layout before touching them.
    private val addDevicePlaceholder by lazy { findViewById<View>(R.id.v_add_device_placeholder) }
    private val addNfcPlaceholder by lazy { findViewById<View>(R.id.v_add_nfc_placeholder) }

    init {
        LayoutInflater.from(context).inflate(R.layout.listen_device_main_header, this)
        addDevicePlaceholder.setOnClickListener(this)
        addNfcPlaceholder.setOnClickListener(this)
    }

    private var nfcStartCallback: ((View) -> Unit)? = null

    fun bindColumnInfo(columnInfoList: List<ColumnInfoBean>) {
        getListenDeviceTabLayout().addColumns(columnInfoList)
        // The list must not be empty, because first() throws NoSuchElementException otherwise.
        updateGroupVisibility(columnInfoList.first().columnName)
    }

    fun updateGroupVisibility(key: String?) {
        // A null key keeps the current visibility.
        key ?: return
        val nfcGroup: View = findViewById(R.id.group_nfc)
        val selsariaGroup: View = findViewById(R.id.group_selsaria)
        // Both groups are hidden first, so any key other than these two leaves neither shown.
        nfcGroup.isVisible = false
        selsariaGroup.isVisible = false
        when (key) {
            "设备" -> {
                selsariaGroup.isVisible = true
            }

            "公仔" -> {
                nfcGroup.isVisible = true
            }
        }
    }

    override fun onClick(v: View?) {
        v ?: return
        when (v) {
            // Views are matched by identity with the placeholders.
            addDevicePlaceholder -> {
                // When the helper returns true, no navigation happens.
                if (toastNetworkUnavailable(context)) {
                    return
                }
                // 添加设备
                val extras = bundleOf().apply {
                    // Sets the boolean extra nav_to_device_detail to true for the main screen to
                    // read.
                    putBoolean("nav_to_device_detail", true)
                }
                RouteNavigator.openMainWithExtra(context, extras)
            }

            // Does nothing if no callback has been set.
            addNfcPlaceholder -> nfcStartCallback?.invoke(v)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // onFinishInflate runs only when this header is itself inflated from XML. In that case,
        // both add icons get the shared horizontal margin on their right.
        ConstraintProperties(
            findViewById<View>(R.id.listen_device_nfc_add_icon)
        ).apply {
            margin(ConstraintSet.RIGHT, getHorizontalMargin())
        }.apply()
        ConstraintProperties(
            findViewById<View>(R.id.listen_device_host_add)
        ).apply {
            margin(ConstraintSet.RIGHT, getHorizontalMargin())
        }.apply()
    }

    fun setOnClickNfcStart(c: ((View) -> Unit)?) {
        nfcStartCallback = c
    }

    private var selectCallback: ((Int) -> Unit)? = null
    fun setSelectBlock(value: ((Int) -> Unit)?) {
        selectCallback = value
        // Passing null also clears the tab layout's block.
        getListenDeviceTabLayout().selectBlock = selectCallback
    }

    fun getSelectBlock() = selectCallback

    private fun getListenDeviceTabLayout(): DeviceMainTabLayout =
        findViewById(R.id.listen_device_tab_layout)

    fun getOnClickNfcStart() = nfcStartCallback
}
