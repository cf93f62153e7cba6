/*
 * Binds the three-button light brightness row. The device bean's brightness picks which button is
 * activated and which subtitle is shown, and two later passes then override that. If the status
 * extra is false, all buttons go plain and the subtitle shows "off" only when the bean reports a
 * valid brightness. If the LIGHT_MANAGEMENT level is not BETWEEN_LEVEL, the buttons are muted, the
 * subtitle becomes the upgrade notice and the title turns grey. The pass order sets priority:
 * unsupported beats status false, which beats the brightness value.
 */
package device.ui

import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import app.device.control.isBrightnessValid
import app.module.control.ModuleControlManager
import app.module.control.ModuleType
import app.module.control.VersionLevel
import app.ui.ContextColors
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.device.control.ControlStyler
import com.ralbetec.ccc.ui.device.fragment.info.DeviceInfoItem
import com.ralbetec.ccc.ui.device.model.DeviceRepository

/**
 * @Description 灯光亮度设置
 */
class LightProvider : BaseItemProvider<DeviceInfoItem, BaseViewHolder>() {

    /**
     * Assigned at the top of convert; isLightSupported reads it, so it must be set before that
     * call.
     */
    private var deviceId = ""

    /**
     * 是否支持亮度调节
     */
    private fun isLightSupported(): Boolean {
        // Before any bind, deviceId is empty and the query uses that empty id.
        return ModuleControlManager.getInstance().getModuleLevel(deviceId, ModuleType.LIGHT_MANAGEMENT) == VersionLevel.BETWEEN_LEVEL
    }

    override fun viewType(): Int {
        return 8
    }

    override fun layout(): Int {
        return R.layout.selsaria_item_device_form_light
    }

    override fun convert(helper: BaseViewHolder, data: DeviceInfoItem, position: Int) {
        deviceId = data.extras.getString("deviceid", "")
        val status = data.extras.getBoolean("status", false)
        val deviceBean = DeviceRepository.instance.getDeviceBean(deviceId)
        helper.setText(R.id.tv_title_item, data.title)
        val subtitle = helper.getView<TextView>(R.id.tv_subtitle_item)
        //灯光：（0:关 1:低 2:高）
        val offButton =helper.getView<ImageFilterView>(R.id.iv_btn_light_low)
        // Bindings as written: lowButton is iv_btn_light_full, fullButton is iv_btn_light_off, and
        // offButton is iv_btn_light_low. The branches below refer to these locals.
        val lowButton =helper.getView<ImageFilterView>(R.id.iv_btn_light_full)
        val fullButton =helper.getView<ImageFilterView>(R.id.iv_btn_light_off)
        // All three buttons report as child clicks to the adapter.
        helper.addOnClickListener(R.id.iv_btn_light_low)
        helper.addOnClickListener(R.id.iv_btn_light_full)
        helper.addOnClickListener(R.id.iv_btn_light_off)
        // The title is set dark first so that a recycled row greyed by the unsupported branch
        // recovers.
        helper.setTextColor(R.id.tv_title_item, ContextColors.getColorSafe(mContext, R.color.selsaria_color_242B33))
        // Example: brightness 0 activates only fullButton (iv_btn_light_off) with the off text.
        // Brightness 1 activates only offButton (iv_btn_light_low) with the low text. Brightness 2
        // activates only lowButton (iv_btn_light_full) with the full text.
        when (deviceBean.brightness) {
            0 -> {
                ControlStyler.applyActivated(fullButton)
                ControlStyler.applyNotActivated(offButton)
                ControlStyler.applyNotActivated(lowButton)
                subtitle.text = subtitle.context.getString(R.string.selsaria_control_light_off)
            }
            1 -> {
                ControlStyler.applyNotActivated(fullButton)
                ControlStyler.applyActivated(offButton)
                ControlStyler.applyNotActivated(lowButton)
                subtitle.text = subtitle.context.getString(R.string.selsaria_control_light_low)
            }
            2 -> {
                ControlStyler.applyNotActivated(fullButton)
                ControlStyler.applyNotActivated(offButton)
                ControlStyler.applyActivated(lowButton)
                subtitle.text = subtitle.context.getString(R.string.selsaria_control_light_full)
            }
            else -> {
                // Any other value, such as -1, leaves all buttons plain and the subtitle empty.
                ControlStyler.applyPlain(fullButton)
                ControlStyler.applyPlain(offButton)
                ControlStyler.applyPlain(lowButton)
                subtitle.text = ""
            }
        }
        // Runs after the when, so it overrides the brightness styling. The subtitle shows "off"
        // only if isBrightnessValid, and is empty otherwise.
        if (!status) {
            ControlStyler.applyPlain(fullButton)
            ControlStyler.applyPlain(offButton)
            ControlStyler.applyPlain(lowButton)
            if (deviceBean.isBrightnessValid) {
                subtitle.text = subtitle.context.getString(R.string.selsaria_control_light_off)
            } else {
                subtitle.text = ""
            }
        }
        // Last pass wins: buttons are muted and the upgrade notice shows even when status is true.
        if (!isLightSupported()){
            ControlStyler.applyMuted(fullButton)
            ControlStyler.applyMuted(offButton)
            ControlStyler.applyMuted(lowButton)
            subtitle.text = "升级后可用"
            helper.setTextColor(R.id.tv_title_item, ContextColors.getColorSafe(mContext, R.color.selsaria_color_828E99))
        }
    }

}
