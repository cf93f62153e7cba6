package app.mqtt

/**
 * Told by the connection client when a connection (by its connectID) is made, fails or is lost.
 * Called on the main thread.
 */
interface ConnectCallback {
    fun onConnected(connectID: String) {}

    fun onConnectFailed(connectID: String, cause: Throwable?) {}

    fun onConnectionLost(connectID: String, cause: Throwable?) {}
}
