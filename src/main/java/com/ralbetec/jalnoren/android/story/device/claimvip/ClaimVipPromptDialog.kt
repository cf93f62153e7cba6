/*
 * A popup that lists up to three devices by name, each with a claim button, above a prompt text
 * chosen by type 1, 2 or 3. showPromptOrFallback builds that list from the device cache, keeping
 * devices with addVipID above 0 ordered by descending sortIndex. It then either shows the popup or
 * runs the caller's fallback and reports which one happened. A companion-level showing flag keeps
 * a second copy from opening until the first is dismissed. Pressing a claim button dismisses the
 * popup first, then passes that device's id to ClaimVipManager.checkDeviceVip.
 */
package com.ralbetec.jalnoren.android.story.device.claimvip

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView
import com.lxj.xpopup.core.BasePopupView
import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.widget.dialog.AbstractDefaultDialog
import com.ralbetec.ccc.ui.base.widget.dialog.StoryDialogManager
import com.ralbetec.ccc.ui.cache.DeviceInfoCache
import com.ralbetec.ccc.ui.util.ktx.isActivityAvailableWith
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import app.imageviewer.SimpleViewerListener
import uiutil.dismissAllPopups
import uiutil.setTextTruncated

@SuppressLint("ViewConstructor")
class ClaimVipPromptDialog(
    ctx: Context, private val type: Int, private val devices: List<Pair<String, String>>
) : AbstractDefaultDialog(ctx), View.OnClickListener {

    /**
     * Fixed value returned from getPriority.
     */
    private val priority = 10001

    override fun configPopup() {
        super.configPopup()
        popupInfo.hasShadowBg = true
        popupInfo.popupAnimation = PopupAnimation.ScaleAlphaFromCenter
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<View>(R.id.listen_device_claim_vip_prompt_tv_cancel).setOnClickListener(this)

        // Entries past the third are skipped. Row 1 is filled in directly, while rows 2 and 3 are
        // made visible only when a device exists for them. Each name goes through setTextTruncated
        // with a limit of 6.
        devices.forEachIndexed { index, device ->
            if (index >= 3) return@forEachIndexed
            when (index) {
                0 -> {
                    findViewById<TextView>(R.id.listen_device_claim_vip_prompt_tv_name_device_1).setTextTruncated(6, device.second)
                    findViewById<View>(R.id.listen_device_claim_vip_prompt_tv_claim_device_1).setOnClickListener(this)
                }

                1 -> {
                    findViewById<View>(R.id.listen_device_claim_vip_prompt_ccl_device_2).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.listen_device_claim_vip_prompt_tv_name_device_2).setTextTruncated(6, device.second)
                    findViewById<View>(R.id.listen_device_claim_vip_prompt_tv_claim_device_2).setOnClickListener(this)
                }

                2 -> {
                    findViewById<View>(R.id.listen_device_claim_vip_prompt_ccl_device_3).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.listen_device_claim_vip_prompt_tv_name_device_3).setTextTruncated(6, device.second)
                    findViewById<View>(R.id.listen_device_claim_vip_prompt_tv_claim_device_3).setOnClickListener(this)
                }
            }
        }
        // A type other than 1, 2 or 3 leaves the prompt text as the layout defines it.
        when (type) {
            1 -> findViewById<TextView>(
                R.id.listen_device_claim_vip_prompt_tv_prompt
            ).text = context.getString(R.string.listen_device_claim_vip_prompt_hint_1)

            2 -> findViewById<TextView>(
                R.id.listen_device_claim_vip_prompt_tv_prompt
            ).text = context.getString(R.string.listen_device_claim_vip_prompt_hint_2)

            3 -> findViewById<TextView>(
                R.id.listen_device_claim_vip_prompt_tv_prompt
            ).text = context.getString(R.string.listen_device_claim_vip_prompt_hint_3)
        }
        // onClick has no branch for the title or the content panel, so taps there do nothing.
        // Because these views have a listener, they take the tap themselves and it does not reach
        // the root, whose tap dismisses the popup.
        findViewById<View>(R.id.listen_device_claim_vip_prompt_iv_title).setOnClickListener(this)
        findViewById<View>(R.id.listen_device_claim_vip_prompt_ccl_content).setOnClickListener(this)
        findViewById<View>(R.id.listen_device_claim_vip_prompt_ccl_root).setOnClickListener(this)
    }

    /**
     * A claim button for index 1 or 2 only gets this listener when devices has an entry at that
     * index, so each devices lookup here has an item to read.
     */
    override fun onClick(view: View?) {
        view ?: return
        when (view.id) {
            R.id.listen_device_claim_vip_prompt_tv_cancel -> {
                dismiss()
            }

            R.id.listen_device_claim_vip_prompt_tv_claim_device_1 -> {
                claimDevice(devices[0].first)
            }

            R.id.listen_device_claim_vip_prompt_tv_claim_device_2 -> {
                claimDevice(devices[1].first)
            }

            R.id.listen_device_claim_vip_prompt_tv_claim_device_3 -> {
                claimDevice(devices[2].first)
            }

            R.id.listen_device_claim_vip_prompt_ccl_root -> {
                dismiss()
            }
        }
    }

    /**
     * The VIP check runs in the dismissWith callback, so it starts only after this popup has been
     * dismissed.
     */
    private fun claimDevice(deviceId: String) {
        dismissWith {
            ClaimVipManager.getInstance().checkDeviceVip(deviceId)
        }
    }

    companion object {

        /**
         * Shared by every instance. It is set before the popup is shown and cleared in the popup's
         * onDismiss callback, so show() does nothing while a copy is open.
         */
        private var showing: Boolean = false

        fun show(ctx: Context, type: Int, devices: List<Pair<String, String>>) {
            if (showing) return
            // All dialogs from StoryDialogManager and all popups on the top activity are dismissed
            // first, so this prompt is the only one on screen.
            StoryDialogManager.getInstance().dismissAll()
            ActivityUtils.getTopActivity()?.also {
                it.dismissAllPopups()
            }
            showing = true
            XPopup.Builder(ctx).isDestroyOnDismiss(true)
                .setPopupCallback(object : SimpleViewerListener() {
                    override fun onDismiss() {
                        super.onDismiss()
                        this@Companion.showing = false
                    }
                })
                .asCustom(ClaimVipPromptDialog(ctx, type, devices))
                .show()
        }

        /**
         * Returns true only when the popup is going to be shown. otherCase runs instead when the
         * device cache is empty, when no cached device has addVipID above 0, or when there is no
         * top activity or isActivityAvailableWith yields null.
         */
        @JvmStatic
        fun showPromptOrFallback(
            type: Int, earlyDialog: BasePopupView? = null, otherCase: () -> Unit
        ): Boolean {
            var isShowing = false
            ActivityUtils.getTopActivity()?.isActivityAvailableWith {
                val findAll = DeviceInfoCache.listAll()
                if (findAll.isEmpty()) {
                    otherCase()
                    return@isActivityAvailableWith
                }
                val deviceIds = mutableListOf<Pair<String, String>>()
                if (findAll.size > 1) {
                    // 按 sortIndex 倒序排列
                    findAll.sortWith { o1, o2 ->
                        o2.sortIndex.compareTo(o1.sortIndex)
                    }
                }
                // For example, sortIndex values 5, 3, 9 and 7, all with addVipID above 0, become
                // 9, 7, 5, 3. The loop stops once three are taken, so the device with 3 is left
                // out.
                for (findByIndex in findAll) {
                    if (findByIndex.addVipID > 0) {
                        deviceIds.add(Pair(findByIndex.deviceID, findByIndex.customName))
                    }
                    if (deviceIds.size >= 3) break
                }
                if (deviceIds.isEmpty()) {
                    otherCase()
                } else {
                    isShowing = true
                    // When an earlier popup is passed in, the new one opens only after that popup
                    // has been dismissed, using its context. Otherwise it opens straight away.
                    earlyDialog?.dismissWith {
                        show(earlyDialog.context, type, deviceIds)
                    } ?: also {
                        show(it, type, deviceIds)
                    }
                }
            } ?: otherCase()
            return isShowing
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.listen_device_claim_vip_prompt_dialog
    }

    override fun getPriority(): Int {
        return priority
    }
}
