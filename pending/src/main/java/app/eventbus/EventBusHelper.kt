package app.eventbus

import jr.c

object EventBusHelper {
    /**
     * Exceptions thrown by the bus are printed and swallowed, so callers never see a failure.
     */
    @JvmStatic
    fun post(obj: Any) {
        try {
            c.c().l(obj)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun register(obj: Any) {
        try {
            c.c().q(obj)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun unregister(obj: Any) {
        try {
            c.c().s(obj)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
