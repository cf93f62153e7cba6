/*
 * Binds the auto-shutdown row of the device info list. convert reads the device id, status and
 * loading flags from the item's extras, then looks up the device bean and its POWER_MANAGEMENT
 * module level. From these it sets the subtitle, switch background, progress bar and dimming. The
 * module level decides whether the feature is usable, and the loading flag short-circuits to a
 * spinner before the switch state is drawn.
 */
package device.ui

import android.view.View
import android.widget.ProgressBar
import app.device.control.getPowerStatusText
import app.device.control.isAutoShutdownActive
import app.module.control.ModuleControlManager
import app.module.control.ModuleType
import app.module.control.VersionLevel
import app.ui.ContextColors
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.widget.constrainlayout.CommonConstrainLayout
import com.ralbetec.ccc.ui.device.fragment.info.DeviceInfoItem
import com.ralbetec.ccc.ui.device.model.DeviceRepository

/**
 * @Description 自动关机
 */
class AutoShutdownProvider : BaseItemProvider<DeviceInfoItem, BaseViewHolder>() {
    /**
     * Overwritten on every convert call, so it holds only the last bound item's id.
     */
    private var deviceId = ""
    override fun viewType(): Int {
        // Type key under which the adapter routes items to this provider; the other providers here
        // use 6, 8, 9 and 11.
        return 12
    }

    override fun layout(): Int {
        return R.layout.selsaria_item_device_form_auto_shutdown
    }

    override fun convert(helper: BaseViewHolder, item: DeviceInfoItem?, position: Int) {
        if (item == null) return
        // A missing key gives an empty id, which is still passed to the repository and the module
        // lookup.
        deviceId = item.extras.getString("deviceid", "")
        val deviceBean = DeviceRepository.instance.getDeviceBean(deviceId)
        val status = item.extras?.getBoolean("status", false) ?: false
        val loading = item.extras?.getBoolean("loading", false) ?: false
        // Only VersionLevel.BETWEEN_LEVEL counts as supported; any other level shows the upgrade
        // notice and dims the row.
        val isBetweenLevel = ModuleControlManager.getInstance().getModuleLevel(deviceId, ModuleType.POWER_MANAGEMENT) == VersionLevel.BETWEEN_LEVEL
        helper.setText(R.id.tv_title_item, item.title)
        // Active state combines the device bean with the status extra, and is computed once for
        // both the subtitle and the switch image.
        val powerStatus = deviceBean.isAutoShutdownActive(status)
        if (!isBetweenLevel) {
            helper.setText(R.id.tv_subtitle_item, "升级后可用")
        } else if (powerStatus) {
            helper.setText(R.id.tv_subtitle_item, deviceBean.getPowerStatusText(true))
        } else {
            helper.setText(R.id.tv_subtitle_item, "已关闭")
        }
        val btn:CommonConstrainLayout = helper.getView(R.id.form_btn_layout)
        helper.addOnClickListener(R.id.form_btn_layout)
        val btnLoading = helper.getView<ProgressBar>(R.id.form_btn_loading)
        // Reset before branching because holders are recycled, so a row that was loading or dimmed
        // must not keep its spinner, tint or alpha.
        btnLoading.visibility = View.GONE
        btn.setBackgroundResource(R.color.transparent)
        btn.alpha = 1f
        // While loading, only the spinner and tinted background show; the early return skips the
        // switch image and the title colour.
        if (loading) {
            btnLoading.visibility = View.VISIBLE
            btn.setBackgroundResource(R.color.ui_3c_color_E9F7FF)
            return
        }
        btnLoading.visibility = View.GONE
        // The switch image follows powerStatus even when the feature is unsupported; the dimming
        // below is what marks it unusable.
        if (powerStatus) {
            btn.setBackgroundResource(R.drawable.selsaria_icon_control_switch_open)
        } else {
            btn.setBackgroundResource(R.drawable.selsaria_icon_control_switch_close)
        }
        if (!isBetweenLevel) {
            helper.setTextColor(R.id.tv_title_item, ContextColors.getColorSafe(mContext, R.color.selsaria_color_828E99))
            btn.setAlpha(0.4f)
        } else {
            helper.setTextColor(R.id.tv_title_item, ContextColors.getColorSafe(mContext, R.color.selsaria_color_242B33))
            // If supported but status is false, the title stays dark while the switch is dimmed to
            // 0.4. Example: BETWEEN_LEVEL with status=false gives a full-colour title and a 40%
            // switch.
            if (!status) {
                btn.setAlpha(0.4f)
            }
        }
    }



}
