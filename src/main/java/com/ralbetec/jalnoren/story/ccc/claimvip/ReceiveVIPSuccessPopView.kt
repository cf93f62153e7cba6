/*
 * Shows a full-screen, shadowed popup that scales in from the centre to confirm a claim, with the
 * membership end date as its text. The date view is hidden when endDate is empty. Tapping the
 * button or the background dismisses the popup. The content card has an empty click listener, so
 * taps on it are consumed and do not reach the root's dismiss listener. All views are looked up
 * lazily on first use in onCreate, after the layout has been inflated.
 */
package com.ralbetec.jalnoren.story.ccc.claimvip

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralbetec.jalnoren.story.ccc.R
import com.ralbetec.ccc.ui.base.widget.FixFullScreenPopupView
import com.ralbetec.ccc.ui.base.widget.constrainlayout.CommonConstrainLayout
import com.ralbetec.ccc.ui.base.widget.textview.CommonTextView
import com.lxj.xpopup.enums.PopupAnimation

/**
 * @desc: 领取成功
 */
class ReceiveVIPSuccessPopView(context: Context, endDate: String) : FixFullScreenPopupView(context) {

    private val rootPopupLayout: ConstraintLayout by lazy {
        findViewById<ConstraintLayout>(R.id.root_popup_layout)
    }

    private val contentPopupLayout: CommonConstrainLayout by lazy {
        findViewById<CommonConstrainLayout>(R.id.content_popup_layout)
    }

    private val endDate = endDate

    private val receiveSuccessTime: CommonTextView by lazy {
        findViewById<CommonTextView>(R.id.receive_success_time_text)
    }

    private val receiveBtn: CommonTextView by lazy {
        findViewById(R.id.receive_success_btn)
    }

    @SuppressLint("SimpleDateFormat")
    override fun configPopup() {
        super.configPopup()

        popupInfo.hasShadowBg = true
        popupInfo.popupAnimation = PopupAnimation.ScaleAlphaFromCenter
    }

    override fun onCreate() {
        super.onCreate()
        receiveSuccessTime.visibility = if (endDate.isNotEmpty()) View.VISIBLE else View.GONE
        receiveSuccessTime.text = endDate
        receiveBtn.setOnClickListener {
            dismiss()
        }
        rootPopupLayout.setOnClickListener {
            dismiss()
        }
        contentPopupLayout.setOnClickListener {}
    }

    override fun getImplLayoutId(): Int {
        return R.layout.listen_popup_receive_vip_success
    }

}
