/*
 * Sets up a baby age popup with XPopup and posts the chosen age on the event bus as
 * SettingBabyAge. A lazily created shared instance keeps the current popup, so a call to show
 * while that popup reports isShow does nothing.
 */
package com.ralbetec.jalnoren.story.account.babyInfo

import android.content.Context
import com.ralbetec.jalnoren.base.bean.AgeGroup
import com.ralbetec.jalnoren.story.account.babyInfo.age.BabyAgeSwitchPopup
import app.eventbus.EventBusHelper
import events.SettingBabyAge
import com.lxj.xpopup.XPopup

class BabyAgeSwitcher {
    companion object {
        private val instance: Lazy<BabyAgeSwitcher> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            BabyAgeSwitcher()
        }

        @JvmStatic
        fun getInstance(): BabyAgeSwitcher = instance.value
    }

    private var popup: BabyAgeSwitchPopup? = null

    private fun showPopup(context: Context, source: String) {
        // Each call replaces the stored popup, and tapping outside does not dismiss it.
        popup = BabyAgeSwitchPopup(context, source)
        (XPopup.Builder(context))
            .dismissOnTouchOutside(false)
            .hasShadowBg(false)
            .asCustom(popup)
    }

    fun show(context: Context, babyAgeSegmentTag: AgeGroup, source: String) {
        if (popup?.isShow == true) return
        showPopup(context, source)
        popup?.bindAgeTag(babyAgeSegmentTag) {
            EventBusHelper.post(SettingBabyAge(it.value))
        }
    }

    fun isPopupShowing() = popup?.isShow == true
}
