/*
 * Binds the volume switch row. The selected state of iv_btn shows the status extra, but is forced
 * off when the device bean's volume is zero or less. The button reports child clicks to the
 * adapter.
 */
package device.ui

import androidx.constraintlayout.utils.widget.ImageFilterView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.device.fragment.info.DeviceInfoItem
import com.ralbetec.ccc.ui.device.model.DeviceRepository

/**
 * @Description 音量大小
 */
class VolumeButtonProvider : BaseItemProvider<DeviceInfoItem, BaseViewHolder>() {

    override fun viewType(): Int {
        return 6
    }

    override fun layout(): Int {
        return R.layout.selsaria_item_device_form_btn
    }

    override fun convert(helper: BaseViewHolder, data: DeviceInfoItem, position: Int) {
        val deviceId = data.extras.getString("deviceid", "")
        val deviceBean = DeviceRepository.instance.getDeviceBean(deviceId)
        helper.addOnClickListener(R.id.iv_btn)
        helper.setText(R.id.tv_title_item, data.title)
        var status = data.extras?.getBoolean("status", false) ?: false
        // Example: status=true with volume=0 gives unselected, while status=true with volume=3
        // gives selected.
        if (deviceBean.volume <= 0) {
            status = false
        }
        // The selected flag drives the button's on/off appearance.
        helper.getView<ImageFilterView>(R.id.iv_btn).isSelected = status
    }

}
