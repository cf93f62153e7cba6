/*
 * Binds the do-not-disturb row, with availability taken from the FUMIGATE module level. Any
 * non-zero item value shows the switch and subtitle as on, regardless of the status extra, which
 * only affects dimming. The gp_do_not_disturb group is visible only when the module level is
 * BETWEEN_LEVEL. Both the switch and the tips button report child clicks, and a loading flag shows
 * a spinner and returns early.
 */
package device.ui

import android.view.View
import android.widget.ProgressBar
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
 * @Description 勿扰模式
 */
class DoNotDisturbProvider : BaseItemProvider<DeviceInfoItem, BaseViewHolder>() {
    private var deviceId = ""
    override fun viewType(): Int {
        return 9
    }

    override fun layout(): Int {
        return R.layout.selsaria_item_device_form_jalrivel
    }

    override fun convert(helper: BaseViewHolder, data: DeviceInfoItem, position: Int) {
        deviceId = data.extras.getString("deviceid", "")
        val value = data.value.toInt()
        val status = data.extras?.getBoolean("status", false) ?: false
        val loading = data.extras?.getBoolean("loading", false) ?: false
        val isBetweenLevel = ModuleControlManager.getInstance().getModuleLevel(deviceId, ModuleType.FUMIGATE) == VersionLevel.BETWEEN_LEVEL
        helper.setText(R.id.tv_title_item, data.title)
        val check = isActive(value)
        // Hidden whenever the module level is not BETWEEN_LEVEL.
        helper.setVisible(R.id.gp_do_not_disturb,isBetweenLevel)
        if (!isBetweenLevel) {
            helper.setText(R.id.tv_subtitle_item, "升级后可用")
        } else if (check) {
            helper.setText(R.id.tv_subtitle_item, "已开启")
        } else {
            helper.setText(R.id.tv_subtitle_item, "已关闭")
        }
        // Registers both ids in a single call.
        helper.addOnClickListener(R.id.form_btn_layout, R.id.undisturbing_tips_btn)
        val btn = helper.getView<CommonConstrainLayout>(R.id.form_btn_layout)
        val btnLoading = helper.getView<ProgressBar>(R.id.form_btn_loading)
        // Only alpha is reset here; the background is always set by either the loading branch or
        // the switch branch below.
        btn.alpha = 1f
        // The spinner path returns before the switch image and the title colour are set.
        if (loading) {
            btnLoading.visibility = View.VISIBLE
            btn.setBackgroundResource(R.color.ui_3c_color_E9F7FF)
            return
        }
        // Hides a spinner that a recycled row may still show from a loading state.
        btnLoading.visibility = View.GONE
        if (check) {
            btn.setBackgroundResource(R.drawable.selsaria_icon_control_switch_open)
        } else {
            btn.setBackgroundResource(R.drawable.selsaria_icon_control_switch_close)
        }
        if (!isBetweenLevel) {
            helper.setTextColor(R.id.tv_title_item, ContextColors.getColorSafe(mContext, R.color.selsaria_color_828E99))
            btn.setAlpha(0.4f)
        } else {
            helper.setTextColor(R.id.tv_title_item, ContextColors.getColorSafe(mContext, R.color.selsaria_color_242B33))
            if (!status) {
                btn.setAlpha(0.4f)
            }
        }
    }

    /**
     * Example: 0 is off; 1, 2 and any negative value count as on.
     */
    private fun isActive(value: Int): Boolean = value != 0



}
