/*
 * Binds the volume row of the device info list from the DeviceControlBean that DeviceRepository
 * returns for the item's device id. formatVolumeLevel turns the bean's volume into a level label.
 * An empty label hides the subtitle and shows both buttons with disabled drawables. With a label,
 * the buttons get their selectors only when the item's status extra is true.
 */
package device.ui

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.device.fragment.info.DeviceInfoItem
import com.ralbetec.ccc.ui.device.model.DeviceRepository
import com.ralbetec.ccc.ui.device.model.bean.DeviceControlBean

/**
 * 设备音量控制项
 */
class DeviceVolumeItemProvider : BaseItemProvider<DeviceInfoItem, BaseViewHolder>() {

    /**
     * Overwritten on every bind with the device id of the row being bound.
     */
    private var deviceId = ""
    override fun viewType(): Int {
        return 7
    }

    override fun layout(): Int {
        return R.layout.selsaria_item_device_form_vol
    }

    private fun formatVolumeLevel(control: DeviceControlBean): String {
        // A volume of -1 or 0 means there is no level to show; a volume of 3 gives 第3档.
        return if (control.volume == -1 || control.volume == 0) "" else "第" + control.volume + "档"
    }

    override fun convert(helper: BaseViewHolder, data: DeviceInfoItem, position: Int) {
        deviceId = data.extras.getString("deviceid", "")
        val control = DeviceRepository.instance.getDeviceBean(deviceId)
        helper.setText(R.id.tv_title_item, data.title)
        val tv = helper.getView<TextView>(R.id.tv_subtitle_item)
        val iv1 = helper.getView<ImageView>(R.id.iv_btn_vol_add)
        val iv2 = helper.getView<ImageView>(R.id.iv_btn_vol_sub)
        val levelText = formatVolumeLevel(control)
        if (TextUtils.isEmpty(levelText)) {
            tv.visibility = View.GONE
            iv1.setBackgroundResource(R.drawable.selsaria_ic_vol_add_disable)
            iv2.setBackgroundResource(R.drawable.selsaria_ic_vol_sub_disable)
        } else {
            tv.visibility = View.VISIBLE
            tv.text = levelText
            // A missing status extra counts as false, so the buttons keep their disabled
            // drawables.
            val checkStatus = data.extras?.getBoolean("status", false) == true
            if (checkStatus) {
                iv1.setBackgroundResource(R.drawable.selsaria_vol_add_selector)
                iv2.setBackgroundResource(R.drawable.selsaria_vol_sub_selector)
            } else {
                iv1.setBackgroundResource(R.drawable.selsaria_ic_vol_add_disable)
                iv2.setBackgroundResource(R.drawable.selsaria_ic_vol_sub_disable)
            }
        }
        // Registered even when the buttons look disabled, so taps reach the adapter's child click
        // listener whichever drawables are shown.
        helper.addOnClickListener(R.id.iv_btn_vol_add)
        helper.addOnClickListener(R.id.iv_btn_vol_sub)

    }
}
