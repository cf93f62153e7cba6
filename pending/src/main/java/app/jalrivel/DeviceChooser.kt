package app.jalrivel

import android.content.Context
import com.ralbetec.ccc.ui.bean.BindTipType
import functions.OneArgFunction
import results.CallbackResult

/**
 * Every parameter is nullable, so implementations must accept a null context, type, id list and
 * callback.
 */
interface DeviceChooser {
    fun openDeviceChoose(
        context: Context?,
        type: BindTipType?,
        deviceIds: List<Int?>?,
        callback: OneArgFunction<in String?, CallbackResult>?
    )

    fun openNoDeviceDialog(context: Context?, type: BindTipType?)
}
