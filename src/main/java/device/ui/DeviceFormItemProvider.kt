/*
 * Binds the do-not-disturb row of the device info list. Each bind reads the device id and the
 * loading and status flags from the item's extras, and the on/off value from the item's value. It
 * then asks ModuleControlManager whether the night-mode module is available for that device.
 * Availability and the value choose the subtitle text, while the loading flag, the value and the
 * status flag choose the switch background, the progress bar and the dimming. Taps on the switch
 * and on the tips button are forwarded through the adapter's child click listeners.
 */
package device.ui

import android.view.View
import android.widget.ProgressBar
import app.device.control.NightTimeHelper
import app.module.control.ModuleControlManager
import app.module.control.ModuleType
import app.module.control.VersionLevel
import app.ui.ContextColors
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.widget.constrainlayout.CommonConstrainLayout
import com.ralbetec.ccc.ui.device.fragment.info.DeviceInfoItem

/**
 * 免打扰设置项
 */
class DeviceFormItemProvider : BaseItemProvider<DeviceInfoItem, BaseViewHolder>() {

    /**
     * Overwritten on every bind, so it holds the id of the row bound most recently.
     */
    private var deviceId = ""

    override fun viewType(): Int {
        return 10
    }

    override fun layout(): Int {
        return R.layout.selsaria_item_device_form_jalrivel
    }

    override fun convert(helper: BaseViewHolder, data: DeviceInfoItem, position: Int) {
        deviceId = data.extras.getString("deviceid", "")
        val value = data.value.toInt()
        val checkStatus = data.extras?.getBoolean("status", false) == true
        val isLoading = data.extras?.getBoolean("loading", false) == true
        // 检查免打扰模块权限
        val nightModeLevel = ModuleControlManager.getInstance()
            .getModuleLevel(deviceId, ModuleType.NIGHT_MODE)
        // Only BETWEEN_LEVEL counts as available. Any other level hides the do-not-disturb group
        // and shows the upgrade hint instead.
        val isNightModeAvailable = nightModeLevel == VersionLevel.BETWEEN_LEVEL

        helper.setText(R.id.tv_title_item, data.title)

        val isEnabled = isNightModeEnabled(value)
        helper.setVisible(R.id.gp_do_not_disturb, isNightModeAvailable)
        if (!isNightModeAvailable) {
            // 无免打扰权限：显示"升级后可用"
            helper.setText(R.id.tv_subtitle_item, "升级后可用")
        } else if (isEnabled) {
            // 开启状态：显示"已开启"，有时间段时一并显示
            val nightTimeText = NightTimeHelper.getNightTimeRangeText(deviceId)
            // A non-blank range from NightTimeHelper is appended inside full-width parentheses;
            // otherwise only the enabled label is shown.
            val displayText = if (nightTimeText.isNotBlank()) "已开启（$nightTimeText）" else "已开启"
            helper.setText(R.id.tv_subtitle_item, displayText)
        } else {
            // 关闭状态：显示"已关闭"而不是时间
            helper.setText(R.id.tv_subtitle_item, "已关闭")
        }

        val btn = helper.getView<CommonConstrainLayout>(R.id.form_btn_layout)
        helper.addOnClickListener(R.id.form_btn_layout)
        helper.addOnClickListener(R.id.undisturbing_tips_btn)
        val progressBar = helper.getView<ProgressBar>(R.id.form_btn_loading)

        // 初始化状态
        progressBar.visibility = View.GONE
        // Reset before branching because view holders are reused; without this a row could keep
        // the background or alpha of the row bound before it.
        btn.setBackgroundResource(R.color.transparent)
        btn.alpha = 1f

        when {
            // While loading, the progress bar and a light background replace the switch icon, and
            // the title colour and alpha rules are skipped.
            isLoading -> {
                progressBar.visibility = View.VISIBLE
                btn.setBackgroundResource(R.color.ui_3c_color_E9F7FF)
            }
            else -> {
                progressBar.visibility = View.GONE
                if (value != 0) {
                    btn.setBackgroundResource(R.drawable.selsaria_icon_control_switch_open)
                } else {
                    btn.setBackgroundResource(R.drawable.selsaria_icon_control_switch_close)
                }
                // Unavailable rows grey the title and dim the switch to 0.4 whatever the status;
                // available rows dim the switch only when the status flag is false.
                if (!isNightModeAvailable) {
                    helper.setTextColor(R.id.tv_title_item, ContextColors.getColorSafe(mContext,R.color.selsaria_color_828E99))
                    btn.alpha = 0.4f
                } else {
                    helper.setTextColor(R.id.tv_title_item, ContextColors.getColorSafe(mContext,R.color.selsaria_color_242B33))
                    if (!checkStatus) btn.alpha = 0.4f
                }
            }
        }
    }

    private fun isNightModeEnabled(value: Int): Boolean {
        // 非 0 表示免打扰已开启
        return value != 0
    }
}
