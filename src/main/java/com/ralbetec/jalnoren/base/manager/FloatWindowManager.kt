package com.ralbetec.jalnoren.base.manager

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.jalnoren.story.hicar.R
import org.greenrobot.eventbus.EventBus
import java.lang.ref.WeakReference

/**
 * The small floating player window that a screen shows over its content. It is ready once it has
 * been shown on a screen; from then on each change of the network is posted as a
 * [NetworkChangedEvent].
 */
class FloatWindowManager private constructor() {

    /** Posted on each connectivity change once the window has been shown. */
    class NetworkChangedEvent(val connected: Boolean)

    private var floatView: WeakReference<View>? = null
    private var shown = false
    private var networkReceiver: BroadcastReceiver? = null

    fun isReady(): Boolean = shown

    /** Shows the window at the bottom end of [activity]'s content ([anchor] is the screen's root view). */
    fun show(activity: Activity, anchor: View?) {
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: anchor as? ViewGroup ?: return
        var view = floatView?.get()
        if (view == null || view.parent !== content) {
            (view?.parent as? ViewGroup)?.removeView(view)
            view = ImageView(activity).apply { setImageResource(R.drawable.hicar_mini_player_control_play) }
            content.addView(view, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.END))
            floatView = WeakReference(view)
        }
        view.visibility = View.VISIBLE
        shown = true
        watchNetwork(activity.applicationContext)
    }

    /** Attaches the window to [activity]'s screen: the same as [show]. */
    fun attach(activity: Activity, anchor: View?) = show(activity, anchor)

    fun hide() {
        floatView?.get()?.visibility = View.GONE
    }

    private fun watchNetwork(context: Context) {
        if (networkReceiver != null) return
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                EventBus.getDefault().post(NetworkChangedEvent(NetworkUtils.isNetworkConnected(context)))
            }
        }
        networkReceiver = receiver
        @Suppress("DEPRECATION")
        context.registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    companion object {
        @JvmStatic
        val instance = FloatWindowManager()

        @JvmStatic
        fun getDefault(): FloatWindowManager = instance
    }
}
