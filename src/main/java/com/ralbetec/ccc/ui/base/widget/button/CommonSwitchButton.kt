/*
 * A switch image with a progress bar, driven entirely by callers. showOpen and showClosed record
 * the on state, and showLoading shows the spinner over a plain fill without changing that state.
 * updateSwitchState then redraws the last recorded state.
 */
package com.ralbetec.ccc.ui.base.widget.button

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.annotation.DrawableRes
import com.ralbetec.ccc.ui.base.R
import com.ralbetec.ccc.ui.base.widget.constrainlayout.CommonConstrainLayout

class CommonSwitchButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int? = 0
) : CommonConstrainLayout(context, attrs, defStyle!!) {

    private var on: Boolean = false
    private var loading: Boolean = false

    init {
        LayoutInflater.from(context).inflate(R.layout.selsaria_common_btn_switch, this)
    }

    @DrawableRes
    var resOpen: Int = R.drawable.selsaria_icon_switch_open

    /**
     * Changing resOpen or resClose does not redraw the switch; the new drawable appears at the
     * next show or update call.
     */
    @DrawableRes
    var resClose: Int = R.drawable.selsaria_icon_switch_close

    fun showClosed() {
        vLoading.visibility = GONE
        vSwitch.setImageResource(resClose)
        vSwitch.alpha = 1f
        loading = false
        on = false
    }

    fun showLoading() {
        vLoading.visibility = VISIBLE
        // A colour resource is used as the image, so the switch shows a flat fill while loading;
        // every state resets alpha to 1.
        vSwitch.setImageResource(R.color.ui_3c_color_E9F7FF)
        vSwitch.alpha = 1f
        loading = true
    }

    fun showOpen() {
        vLoading.visibility = GONE
        vSwitch.setImageResource(resOpen)
        vSwitch.alpha = 1f
        loading = false
        on = true
    }

    fun updateSwitchState() {
        vLoading.visibility = GONE
        vSwitch.setImageResource(if (on) resOpen else resClose)
        vSwitch.alpha = 1f
        loading = false
    }

    private val vLoading: ProgressBar
        get() = findViewById(R.id.pb_loading)

    private val vSwitch: ImageView
        get() = findViewById(R.id.iv_switch)
}
