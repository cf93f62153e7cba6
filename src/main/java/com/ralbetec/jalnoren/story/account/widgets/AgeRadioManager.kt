/*
 * Keeps at most one AgeRadioButton selected through a lazily created, synchronized singleton.
 * Selecting a new button deselects the previous one first.
 */
package com.ralbetec.jalnoren.story.account.widgets

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class AgeRadioManager : LifecycleEventObserver {

    //是否销毁了
    private var destroyed: Boolean = false

    //选择的年龄按钮
    private var selectedButton: AgeRadioButton? = null

    fun select(checkable: AgeRadioButton) {
        // Reselecting the current button is a no-op, so its listener is not called a second time.
        if (selectedButton == checkable) {
            return
        }
        selectedButton?.isSelected = false
        checkable.isSelected = true
        selectedButton = checkable
    }

    companion object {
        private val instanceLazy: Lazy<AgeRadioManager> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AgeRadioManager() }

        val instance: AgeRadioManager by instanceLazy
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Any event other than ON_DESTROY resets the flag to false. ON_DESTROY also drops the held
        // button reference.
        destroyed = event === Lifecycle.Event.ON_DESTROY
        if (destroyed) {
            selectedButton = null
        }
    }
}
