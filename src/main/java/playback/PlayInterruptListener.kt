package playback

/** Told that playback on a device was interrupted, and why (interruptType, e.g. 4: a firmware upgrade). */
interface PlayInterruptListener {
    fun onPlayInterrupt(interruptType: Int, deviceID: String)
}
