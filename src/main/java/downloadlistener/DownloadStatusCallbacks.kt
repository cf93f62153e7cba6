/*
 * Callbacks keyed by a string ID: status changes with a code and message, and integer progress.
 */
package downloadlistener

interface DownloadStatusCallbacks {

    /**
     * 状态变化回调。
     */
    fun onStatusChanged(id: String, status: Int, code: Int, msg: String?)

    /**
     * 进度变化回调。
     */
    fun onProgressUpdated(id: String, progress: Int)
}
