package dialog3

import com.ralbetec.jalnoren.base.config.DeviceActivityDialogConfig
import com.ralbetec.jalnoren.base.config.GlobalItemConfig

/**
 * 不同类型弹窗的处理器
 */
abstract class DeviceActivityDialogHandler {

    /**
     * 展示下一个弹窗
     */
    abstract fun showNextDialog(showBlock: (GlobalItemConfig<DeviceActivityDialogConfig>) -> Unit)

    /**
     * 展示弹窗后需要记录
     */
    abstract fun recordShown(configID: Long)
}
