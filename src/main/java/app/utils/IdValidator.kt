package app.utils

import android.text.TextUtils

object IdValidator {
    /**
     * 验证群组ID和设备ID是否有效
     * @param groupID 群组ID，不能为空
     * @param deviceID 设备ID，不能为空
     * @return 都有效返回true，否则返回false
     */
    @JvmStatic
    fun areIdsValid(groupID: String?, deviceID: String?): Boolean {
        // Both null and "" count as invalid, but whitespace-only IDs pass.
        return !TextUtils.isEmpty(groupID) && !TextUtils.isEmpty(deviceID)
    }
}
