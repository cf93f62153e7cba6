/*
 * Player-screen header that inflates its layout into itself, with a back button, a title and a
 * close-device icon. Back posts a ShowTipEvent and finishes the activity. The title, its extend
 * arrow and the close icon go through onClick to the optional titleClickListener or
 * closeDeviceListener. While attached it is on the event bus, so each CastDeviceChangedEvent
 * reruns refreshExtendVisibility.
 */
package com.ralbetec.ccc.mall.player.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import org.greenrobot.eventbus.Subscribe
import events.CastDeviceChangedEvent
import app.eventbus.EventBusHelper
import app.logout.ShowTipEvent
import app.view.ViewStyleKt.strokeText
import com.ralbetec.ccc.mall.R
import com.ralbetec.ccc.mall.player.v3.CastDeviceManager
import com.ralbetec.ccc.mall.player.v3.DeviceMediaSuperManager
import org.greenrobot.eventbus.ThreadMode

class PlayHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int? = 0
) : ConstraintLayout(context, attrs, defStyle!!), View.OnClickListener {

    private val homeUpView: ImageFilterView
    private val titleView: TextView
    private val closeDeviceView: ImageFilterView

    /**
     * When a callback is left null, the matching clicks do nothing.
     */
    var titleClickListener: (() -> Unit)? = null

    var closeDeviceListener: (() -> Unit)? = null

    init {
        // Inflation must come first, because the lookups below read children of this layout.
        View.inflate(context, R.layout.mall_view_play_header, this)

        homeUpView = findViewById(R.id.iv_home_up)
        titleView = findViewById(R.id.tv_title)
        closeDeviceView = findViewById(R.id.iv_close_device)

        // The home button keeps its own lambda and passes the view's context, which
        // onHomeUpClicked casts to Activity.
        homeUpView.setOnClickListener { onHomeUpClicked(context, it) }

        strokeText(0.9f, titleView)

        // These three views share onClick, which tells them apart by comparing view references.
        titleView.setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_title_extend).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_close_device).setOnClickListener(this)
    }

    /**
     * The context must be an Activity, or the cast throws. ShowTipEvent is posted before the
     * activity finishes.
     */
    private fun onHomeUpClicked(context: Context, view: View) {
        val activity = context as Activity
        EventBusHelper.post(ShowTipEvent())
        activity.finish()
    }

    /**
     * 刷新 Title 尾部展开展合的箭头显示状态
     */
    fun refreshExtendVisibility() {
        val devices = CastDeviceManager.instance.getCastDevices()
        val deviceSize = devices.size
        // Example: two devices show the arrow, one device equal to currentDeviceID hides it, one
        // device that is not current shows it, and none hides it.
        if (deviceSize > 1) {
            findViewById<ImageView>(R.id.iv_title_extend).visibility = View.VISIBLE
        } else if (deviceSize == 1) {
            // 否则，则只有单设备，则判断其是否为当前投放的设备，
            // 若当前设备，则隐藏展开箭头，反之则显示
            if (CastDeviceManager.instance.containsDevice(
                    DeviceMediaSuperManager.getInstance().currentDeviceID
                )
            ) {
                findViewById<ImageView>(R.id.iv_title_extend).visibility = View.GONE
            } else {
                findViewById<ImageView>(R.id.iv_title_extend).visibility = View.VISIBLE
            }
        } else {
            findViewById<ImageView>(R.id.iv_title_extend).visibility = View.GONE
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration here and unregistration on detach mean events reach the view only while it
        // is attached.
        EventBusHelper.register(this)
    }

    override fun onClick(v: View?) {
        if (v == findViewById<TextView>(R.id.tv_title) ||
            v == findViewById<ImageView>(R.id.iv_title_extend)) {
            titleClickListener?.invoke()
        } else if (v == findViewById<ImageView>(R.id.iv_close_device)) {
            closeDeviceListener?.invoke()
        }
    }

    override fun onDetachedFromWindow() {
        EventBusHelper.unregister(this)
        super.onDetachedFromWindow()
    }

    /**
     * MAIN delivery runs the visibility change on the UI thread whatever thread posts the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCastDeviceChangedEvent(event: CastDeviceChangedEvent) {
        refreshExtendVisibility()
    }

    /**
     * A null text clears the title.
     */
    fun setTitle(text: CharSequence?) {
        titleView.text = text
    }

}
