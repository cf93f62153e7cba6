/*
 * Caches one handler per dialog type and creates it on first request. Only type 1 gets a handler;
 * any other type returns null on every call.
 */
package dialog3

object DialogHandlerRegistry {

    private val handlers = mutableMapOf<Int, DeviceActivityDialogHandler>()

    /**
     * 获取 DialogHandler
     * @param dialogType 弹窗类型（1: 设备活动弹窗）
     */
    fun getHandler(dialogType: Int): DeviceActivityDialogHandler? {
        if (!handlers.containsKey(dialogType)) {
            when (dialogType) {
                1 -> handlers[dialogType] = DeviceActivityDialogManager()
                else -> {}
            }
        }

        return handlers[dialogType]
    }
}
