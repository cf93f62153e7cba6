/*
 * A centered popup with a wheel picker over timeLimitList, preselecting curChooseDataName. Confirm
 * reports the current item text and index to onItemSelectedListener, and cancel calls onCancel;
 * both then dismiss. A one-item list gets a one-row wheel and a shorter aspect ratio. On tablets
 * the corners are larger and three labels are scaled up.
 */
package com.ralbetec.ccc.ui.base.widget.dialog

import android.content.Context
import android.graphics.Typeface
import android.widget.ImageView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintProperties
import com.ralbetec.ccc.ui.base.R
import com.ralbetec.ccc.ui.base.widget.FixFullScreenPopupView
import com.ralbetec.ccc.ui.base.widget.wheel.base.WheelView
import app.ui.wheel2.WheelListener
import app.ui.wheel.WheelPicker
import com.lxj.xpopup.enums.PopupAnimation
import app.ui.Dimens
import app.view.isTablet
import app.view.ViewStyleKt.scaleText

class DeviceSelectPopup(context: Context) : FixFullScreenPopupView(context) {

    private val lineSpacingMultiplier = 2.5f
    /**
     * Corner size in dp, chosen once per instance; 20 on tablets and 16 otherwise. It is used for
     * the wheel and the background.
     */
    private val roundRadius = if (isTablet()) 20 else 16
    private val visibleItemCount = 5
    private val dividerColor = 0x2473cdff

    var onItemSelectedListener: WheelListener? = null

    /**
     * The list and the chosen name are read once in onCreate(), so they must be set before the popup is
     * shown.
     */
    var timeLimitList: List<String> = mutableListOf()
    var curChooseDataName: String? = ""

    override fun configPopup() {
        super.configPopup()
        popupInfo.apply {
            popupAnimation = PopupAnimation.ScaleAlphaFromCenter
            // Outside touches don't dismiss the popup, so it closes through the confirm and cancel
            // buttons.
            isDismissOnTouchOutside = false
            hasShadowBg = true
        }
    }

    override fun onCreate() {
        super.onCreate()
        val wv = findViewById<WheelView>(R.id.wheelView)
        val wheelPicker = WheelPicker(wv, 17, roundRadius, timeLimitList)
        wheelPicker.setCyclic(false)
        // A null name gives index 0, and so does a missing one, since indexOf returns -1. For
        // example, in ["a","b","c"], "b" gives 1 and "z" gives 0.
        wv.currentItem = curChooseDataName?.let { timeLimitList.indexOf(it).coerceAtLeast(0) } ?: 0
        wv.setCyclic(false)
        wv.setAlphaGradient(true)
        wv.setDividerColor(dividerColor)
        wv.setLineSpacingMultiplier(lineSpacingMultiplier)
        wv.setSelectTypeface(Typeface.DEFAULT_BOLD)
        wv.setOnItemSelectedListener(onItemSelectedListener)
        // A single entry shows one row; otherwise five rows are visible.
        wv.setItemsVisibleCount( if (timeLimitList.size == 1) 1 else visibleItemCount)

        ConstraintProperties(wv).apply {
            dimensionRatio(if (timeLimitList.size == 1) "220:50" else "220:144.42")
            apply()
        }

        findViewById<ImageView>(R.id.iv_bg_confirm).setOnClickListener {
            // The current item text is reported, or null if the wheel has none, along with its
            // index.
            onItemSelectedListener?.onValueUpdated(wv.currentData?.toString(), wv.currentItem)
            dismiss()
        }

        findViewById<ImageView>(R.id.iv_bg_cancel).setOnClickListener {
            onItemSelectedListener?.onCancel()
            dismiss()
        }

        // Uses the same dp corner sizes as roundRadius, converted to pixels for the background
        // image.
        findViewById<ImageFilterView>(R.id.iv_bg).setRound(
            Dimens.intDpToPixels(if (isTablet()) 20 else 16).toFloat()
        )

        // Tablets enlarge the confirm, second and title labels by a factor of 1.14.
        if (isTablet()) {
            scaleText(1.14f,
                findViewById(R.id.tv_confirm),
                findViewById(R.id.tv_second),
                findViewById(R.id.tv_select_title)
            )
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.selsaria_dialog_select
    }
}
