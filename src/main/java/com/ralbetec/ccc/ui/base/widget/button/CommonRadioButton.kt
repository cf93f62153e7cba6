/*
 * An image toggle on CommonConstrainLayout. XML attributes give the start state and the on and off
 * drawables, and a click flips the state. setChecked updates the image and notifies onStatusChange
 * only when the state really changes.
 */
package com.ralbetec.ccc.ui.base.widget.button

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.ralbetec.ccc.ui.base.R
import com.ralbetec.ccc.ui.base.widget.constrainlayout.CommonConstrainLayout

class CommonRadioButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int? = 0
) : CommonConstrainLayout(context, attrs, defStyle!!) {

    @DrawableRes
    private var onResId = R.drawable.selsaria_icon_btn_radio_on

    @DrawableRes
    private var offResId = R.drawable.selsaria_icon_btn_radio_off

    //switch 状态
    private var checked: Boolean = false

    //外部监听状态改变
    var onStatusChange: ((isChecked: Boolean) -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.selsaria_common_btn_radio, this)
        val ta = context.obtainStyledAttributes(attrs, R.styleable.CommonRadioButton)
        checked = ta.getBoolean(R.styleable.CommonRadioButton_crb_is_on, false)
        onResId = ta.getResourceId(R.styleable.CommonRadioButton_crb_res_on, onResId)
        offResId = ta.getResourceId(R.styleable.CommonRadioButton_crb_res_off, offResId)
        ta.recycle()
        // The image is set here directly because the following setChecked(checked) returns early
        // when the value is unchanged, which it always is at this point, so no callback fires
        // during construction.
        vSwitch.setImageResource(if (checked) onResId else offResId)
        setChecked(checked)

        vSwitch.setOnClickListener {
            setChecked(!checked)
        }
    }

    fun setChecked(checked: Boolean) {
        if (this.checked == checked) return
        this.checked = checked
        vSwitch.setImageResource(if (checked) onResId else offResId)
        onStatusChange?.invoke(checked)
    }

    /**
     * A getter with no backing field, so init can use it above its declaration; it looks the view
     * up on every access.
     */
    private val vSwitch: ImageView
        private get() = findViewById(R.id.iv_radio)
}
