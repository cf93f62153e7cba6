package network

/**
 * Decides whether playback over the current network is blocked; true means blocked.
 */
fun interface NetworkCheckCallback {
    fun check(isComplete: Boolean): Boolean
}
