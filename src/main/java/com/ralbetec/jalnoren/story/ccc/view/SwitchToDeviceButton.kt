/*
 * Compound button that inflates a background image, an icon, a text label and an SVGA view into
 * this ConstraintLayout from one layout. The constructor inflates the layout, looks up the
 * children and makes the label bold, enlarging it on tablets. It then replays the XML attributes
 * from the SwitchToDeviceButton styleable through the same setters that callers use at runtime.
 * setBgColor and setLabelColor return the button so calls can be chained. Subclasses reach the
 * private label only through mLabelView.
 */
package com.ralbetec.jalnoren.story.ccc.view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.view.ViewStyleKt
import app.view.isTablet
import com.ralbetec.jalnoren.story.ccc.R
import com.ralbetec.ccc.ui.base.widget.svga.SVGAView

open class SwitchToDeviceButton(
    ctx: Context,
    attributeSet: AttributeSet
) : ConstraintLayout(ctx, attributeSet) {

    private val backgroundView: ImageView
    private val iconView: ImageFilterView
    private val labelView: TextView
    private val playingAnimView: SVGAView

    /**
     * This is declared above the init block so it is assigned before parseAttributes reads it,
     * because Kotlin runs property initializers and init blocks in declaration order.
     */
    private val attributes = attributeSet


    init {
        // Passing this as root attaches the inflated children here, so the findViewById lookups
        // below can find them.
        inflate(ctx, R.layout.ccc_play_switch_to_device, this)

        backgroundView = findViewById(R.id.ifv_background)
        iconView = findViewById(R.id.ifv_play_status)
        labelView = findViewById(R.id.tv_play_label)
        playingAnimView = findViewById(R.id.svga_playing_anim)


        labelView.typeface = Typeface.DEFAULT_BOLD

        if (isTablet()) {
            ViewStyleKt.enlargeText(labelView)
        }

        // This runs after the bold and tablet steps, so a label_text_size set in XML is applied
        // last.
        parseAttributes()
    }

    private fun parseAttributes() {
        val array = context.obtainStyledAttributes(
            attributes,
            R.styleable.SwitchToDeviceButton
        )
        val count = array.indexCount
        // indexCount covers only attributes actually set, so any attribute left out keeps the
        // layout's default.
        for (i in 0 until count) {
            val index = array.getIndex(i)
            if (index == R.styleable.SwitchToDeviceButton_bg) {
                val drawable = array.getDrawable(index)
                // When bg gives no drawable, the value is read as a color, falling back to
                // selsaria_color_64C8FF.
                if (drawable != null) {
                    setBg(drawable)
                } else {
                    setBgColor(
                        array.getColor(
                            index,
                            ContextCompat.getColor(context, R.color.selsaria_color_64C8FF)
                        )
                    )
                }
            } else if (index == R.styleable.SwitchToDeviceButton_color_label) {
                setLabelColor(array.getColor(index, Color.WHITE))
            } else if (index == R.styleable.SwitchToDeviceButton_src_icon) {
                setIcon(array.getDrawable(index))
            } else if (index == R.styleable.SwitchToDeviceButton_text_label) {
                setLabel(array.getString(index))
            } else if (index == R.styleable.SwitchToDeviceButton_label_text_size){
                // The 0 fallback is only a formality, since this index comes from attributes that
                // are present.
                setLabelTextSize(array.getDimensionPixelSize(index, 0))
            }
        }
        // The styled array must not be touched after recycle, so every value is read inside the
        // loop.
        array.recycle()
    }


    private fun setBg(drawable: Drawable) {
        backgroundView.setBackground(drawable)
    }

    private fun setLabelTextSize(textSize:Int){
        // getDimensionPixelSize already converted the size to pixels, so PX prevents scaling it a
        // second time.
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
    }

    fun setBgColor(@ColorInt color: Int): SwitchToDeviceButton {
        backgroundView.setBackgroundColor(color)
        return this
    }


    fun setLabelColor(@ColorInt color: Int): SwitchToDeviceButton {
        labelView.setTextColor(color)
        return this
    }

    protected val mLabelView: TextView
        get() = labelView

    fun setIcon(drawable: Drawable?) {
        // A null drawable keeps the current icon, whereas setLabel(null) clears the text.
        if (drawable != null) iconView.setImageDrawable(drawable)
    }


    fun setLabel(label: String?) {
        labelView.text = label
    }

    companion object

}
