/*
 * Shows a title header that names the bound device and, when the cache holds two or more devices,
 * opens a dropdown for switching between them. onFinishInflate sets the first title, the arrow
 * visibility and the click handler. A header click builds a JalrivelChooseDevicePopup, passes it
 * the current bindDeviceID, and sends the chosen ID back through bindDeviceID and
 * deviceCheckedBlock. The device list is read from DeviceInfoCache on every access and is never
 * stored here.
 */
package com.ralbetec.ccc.ui.jalrivel.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import app.imageviewer.SimpleViewerListener
import app.toast.ClickThrottle
import com.ralbetec.android.util.ScreenUtils
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.view.Header
import com.ralbetec.ccc.ui.cache.DeviceInfoCache
import com.lxj.xpopup.XPopup
import app.ui.dp

class JalrivelChooseDeviceHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int? = 0
) : Header(context, attrs, defStyle!!) {
    /**
     * Receives the newly chosen device ID, after bindDeviceID has already updated the title from
     * it.
     */
    var deviceCheckedBlock: ((String) -> Unit)? = null
    private val deviceSelectIcon: ImageView = findViewById(R.id.iv_device_select)
    private val headerPlaceholder: View = findViewById(R.id.jalrivel_header_placeholder)
    /**
     * The screen width is read on the first popup and reused for centring every later popup.
     */
    private val screenWidthLazy = lazy { ScreenUtils.getScreenWidth() }
    private val screenWidth get() = screenWidthLazy.value
    private val devices get() = DeviceInfoCache.listAll()
    var bindDeviceID: String? = ""
        set(value) {
            field = value

            // Setting an ID looks it up in the cache. If no cached device or custom name is found,
            // the hosting Activity is finished when it is not already destroyed, and the title
            // stays unchanged, although the field keeps the new value.
            val cachedDevice = DeviceInfoCache.findById(value)

            val customName = cachedDevice?.customName
                ?: run {
                    (context as? Activity)?.let { activity ->
                        if (!activity.isDestroyed) {
                            activity.finish()
                        }
                    }
                    return
                }

            // With fewer than two cached devices, the fixed default title is shown in place of the
            // device name.
            setTitle(if (devices.size < 2) {
                "我的熏听计划"
            } else {
                customName
            })
        }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Zero or one device counts as single-device mode: the default title, a hidden arrow and
        // no click handler.
        val isSingleDevice = devices.size < 2

        setTitle(if (isSingleDevice) {
            "我的熏听计划"
        } else {
            // 有子视图时才取第一个设备的名称
            devices.takeIf { childCount != 0 }?.firstOrNull()?.customName ?: "我的熏听计划"
        })

        deviceSelectIcon.visibility = if (isSingleDevice) View.GONE else View.VISIBLE

        val headerPlaceholder = headerPlaceholder.takeIf { !isSingleDevice }

        // Only multi-device headers get a listener, so a single-device header never opens the
        // popup.
        headerPlaceholder?.setOnClickListener(::onHeaderClick)
    }

    override fun getHeaderLayoutId(): Int = R.layout.selsaria_jalrivel_header

    private fun onHeaderClick(v: View) {
        if (ClickThrottle.isCalledTooQuickly()) return

        showDevicePopup(v)
    }

    private fun showDevicePopup(view: View) {
        val popup = JalrivelChooseDevicePopup(context)

        popup.bindDeviceID = bindDeviceID

        popup.deviceCheckedBlock = { newDeviceID ->
            bindDeviceID = newDeviceID

            deviceCheckedBlock?.invoke(newDeviceID)
        }

        popup.dismissWithBlock = {
            rotateArrow(false)
        }

        val location = IntArray(2)

        view.getLocationInWindow(location)

        // Centres the popup horizontally. For example, a 1080 px screen and a 525 px popup give
        // (1080 - 525) / 2 = 277 px.
        val marginStart = (screenWidth - popup.popupWidth) / 2
        // Places the popup 12 dp above the bottom edge of the clicked view, in window coordinates,
        // so it slightly overlaps the header.
        val marginTop = location[1] + view.height - 12.dp

        XPopup.Builder(context)
            .offsetX(marginStart)
            .offsetY(marginTop)
            .hasShadowBg(false)
            .setPopupCallback(object : SimpleViewerListener() {
                override fun onHide() {
                    rotateArrow(true)
                }
            })
            .asCustom(popup)
            .show()
    }

    /**
     * true sets the rotation to 0 degrees and false sets it to -180 degrees. dismissWithBlock
     * passes false and onHide passes true.
     */
    private fun rotateArrow(expanded: Boolean) {
        deviceSelectIcon.rotation = if (expanded) 0f else -180f
    }
}
