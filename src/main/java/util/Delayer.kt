package util

/** The pause between two frames of a set-up plan. */
object Delayer {
    @JvmStatic
    @Throws(InterruptedException::class)
    fun sleep(millis: Long) {
        Thread.sleep(millis)
    }
}
