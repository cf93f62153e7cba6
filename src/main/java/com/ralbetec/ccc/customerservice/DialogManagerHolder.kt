/*
 * Provides one process-wide DialogManager, created lazily under synchronization on first access
 * and exposed both as the Lazy and as its value.
 */
package com.ralbetec.ccc.customerservice

class DialogManagerHolder {

    companion object {

        private val instance: DialogManagerHolder by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            DialogManagerHolder()
        }

        @JvmStatic
        val dialogManagerLazy: Lazy<DialogManager> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            DialogManager()
        }

        @JvmStatic
        val dialogManager: DialogManager by dialogManagerLazy
    }
}
