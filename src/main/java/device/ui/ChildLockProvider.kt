/*
 * Binds the child-lock row. The extras give the device id, status and loading flags, the item
 * value gives the lock setting, and the CHILD_LOCK module level decides availability. The row
 * shows as on only when status is true and value equals 1. A loading flag shows a spinner and
 * returns early. Both the switch and the tips button are registered as clickable children.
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
 * @Description 儿童锁
 */
class ChildLockProvider : BaseItemProvider<DeviceInfoItem, BaseViewHolder>() {

    /**
     * Last bound item's device id, rewritten in every convert.
     */
    private var deviceId = ""
    override fun viewType(): Int {
        return 11
    }

    override fun layout(): Int {
        return R.layout.selsaria_item_device_form_child_lock
    }

    override fun convert(helper: BaseViewHolder, data: DeviceInfoItem, position: Int) {
        deviceId = data.extras.getString("deviceid", "")
        // Any value other than 1 reads as off.
        val value = data.value.toInt()
        val status = data.extras?.getBoolean("status", false) ?: false
        val loading = data.extras?.getBoolean("loading", false) ?: false
        val isBetweenLevel = ModuleControlManager.getInstance().getModuleLevel(deviceId, ModuleType.CHILD_LOCK) == VersionLevel.BETWEEN_LEVEL
        helper.setText(R.id.tv_title_item, data.title)
        val btn: CommonConstrainLayout = helper.getView(R.id.form_btn_layout)
        helper.addOnClickListener(R.id.form_btn_layout)
        helper.addOnClickListener(R.id.child_lock_tips_btn)
        val loadingBtn = helper.getView<ProgressBar>(R.id.form_btn_loading)
        // Example: status=true, value=1 gives on, while status=false, value=1 gives off, so value
        // is ignored whenever status is false.
        val check = if (status && value == 1) true else false
        if (!isBetweenLevel) {
            helper.setText(R.id.tv_subtitle_item, "升级后可用")
        } else if (check) {
            helper.setText(R.id.tv_subtitle_item, "已开启")
        } else {
            helper.setText(R.id.tv_subtitle_item, "已关闭")
        }
        // Reset first so that a recycled holder drops the spinner, tint and alpha left by its
        // previous item.
        loadingBtn.visibility = View.GONE
        btn.setBackgroundResource(R.color.transparent)
        btn.alpha = 1f
        // The early return skips the switch image and the title colour while loading.
        if (loading) {
            loadingBtn.visibility = View.VISIBLE
            btn.setBackgroundResource(R.color.ui_3c_color_E9F7FF)
            return
        }
        loadingBtn.visibility = View.GONE
        if (check) {
            btn.setBackgroundResource(R.drawable.selsaria_icon_control_switch_open)
        } else {
            btn.setBackgroundResource(R.drawable.selsaria_icon_control_switch_close)
        }
        // If unsupported, the title turns grey and the switch drops to 40%. If supported but
        // status is false, the title is dark and the switch is still at 40%.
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


}
