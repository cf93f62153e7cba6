/*
 * Wraps post, register and unregister on the default greenrobot EventBus. Any Exception they
 * throw, such as registering an object with no @Subscribe methods, is printed instead of reaching
 * the caller.
 */
package app.eventbus

import org.greenrobot.eventbus.EventBus

object EventBusHelper {
    @JvmStatic
    fun post(obj: Any) {
        try {
            EventBus.getDefault().post(obj)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun register(obj: Any) {
        try {
            EventBus.getDefault().register(obj)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun unregister(obj: Any) {
        try {
            EventBus.getDefault().unregister(obj)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
