package app.device.response

/**
 * 响应包装器
 *
 * 用于包装设备响应与路径信息
 */
data class DeviceResponseWrapper<T>(
    var response: T?,          // 响应内容
    val parentPath: String,    // 父文件夹路径
    var deleteSize: Long = 0,  // 删除文件大小
    var isSameFolder: Boolean = false  // 是否同一文件夹
)
