package app.jalrivel

import android.content.Context
import com.ralbetec.ccc.ui.bean.BindTipType

/**
 * Picks a bound device for a job, or tells the user to bind one.
 */
interface DeviceChooser {
    fun openDeviceChoose(
        topActivity: Context,
        type: BindTipType,
        deviceTypeFilter: List<Int>?,
        deviceChooseBlock: (String) -> Unit
    )

    fun openNoDeviceDialog(topActivity: Context, type: BindTipType)
}
