/*
 * A full-size overlay confirming that an item was added to the download list. showIn places it on
 * top of a container and hides it after 3 seconds. A throttled tap hides it at once and runs
 * skipBlock. When the context is a LifecycleOwner, its destruction cancels the pending hide.
 */
package com.ralbetec.ccc.ui.popup

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.toast.ClickThrottle
import com.ralbetec.ccc.ui.R
import kotlinx.android.synthetic.main.blufi_popup_add_download_list_suc.*

class AddDownLoadSucPopup(context: Context) : ConstraintLayout(context), LifecycleEventObserver {

    var skipWithDeviceId: String? = null
    var skipBlock: (() -> Unit)? = null

    // One Runnable instance, so removeCallbacks can cancel the posted hide
    private val hideAction = Runnable {
        hide()
    }

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.selsaria_popup_add_download_list_suc, this)
        cl_request_down_suc.setOnClickListener(::handleClick)
        (context as? LifecycleOwner)?.lifecycle?.addObserver(this)
    }

    private fun handleClick(view: View) {
        // Taps that ClickThrottle reports as too quick are ignored entirely.
        if (ClickThrottle.isCalledTooQuickly()) return
        cancelAndHide()
        skipBlock?.invoke()
    }

    private fun cancelAndHide() {
        removeCallbacks(hideAction)
        hide()
    }

    fun showIn(vp: ViewGroup) {
        // Dropping the earlier hide before posting restarts the 3000 ms window each time the popup
        // is shown again.
        removeCallbacks(hideAction)
        postDelayed(hideAction, 3000)
        // Removing the view first lets addView succeed when it is already a child of vp, since a
        // view cannot have two parents.
        vp.removeView(this)
        vp.addView(this, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        vp.bringChildToFront(this)
        isVisible = true
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            cancelAndHide()
        }
    }

    // INVISIBLE keeps the view attached and taking space; the next showIn removes it and adds it
    // again.
    private fun hide() {
        visibility = View.INVISIBLE
    }
}
