/*
 * Bottom sheet that lets the user pick a download quality for a batch of audios and then queue
 * them. configPopup wires the clicks and preselects high quality for VIP users or standard quality
 * for everyone else. Each selectQuality call stores the global quality strategy and a bitrate for
 * every audio ID. The download button passes a click throttle and a network check before reaching
 * downloadBatch, whose onProceed sets queued and closes the sheet. Every close ends in onDismiss,
 * which reports queued to block.
 */
package com.ralbetec.jalnoren.android.story.audio2.popupview

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.download2.BitrateHelper
import app.download2.QualitySettings
import app.keys.ClickThrottle
import app.view.isTablet
import audiodownload.AudioDownloadProvider
import audiodownload.DownloadPromptCallback
import com.lxj.xpopup.core.BottomPopupView
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.jalnoren.android.story.device.claimvip.ClaimVipPromptDialog
import com.ralbetec.jalnoren.base.AppRouter
import app.toast.ToastUtils
import com.ralbetec.jalnoren.core.BaseApplication
import com.ralbetec.jalnoren.story.account.analytics.VipAnalytics
import com.ralbetec.jalnoren.story.bean.AudioInfo
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.widget.constrainlayout.CommonConstrainLayout
import com.ralbetec.ccc.ui.base.widget.textview.CommonTextView
import navigation.AccountHelper
import vip.getVipIcon

@SuppressLint("ViewConstructor")
class AudioDownloadPopView(
    context: Context,
    private val audioInfos: List<AudioInfo>,
    private val highQualitySize: Long,
    private val standardQualitySize: Long,
    private val buyVipReasonOuter: String,
    // arg: 是否已加入下载队列 (true = 成功入队)
    private val block: ((Boolean) -> Unit)?,
) :
    BottomPopupView(context) {

    /** 加入下载队列成功后置为 true，关闭弹窗时据此回调 */
    private var queued = false

    override fun getImplLayoutId(): Int {
        return R.layout.v2story_audio_download_popup
    }

    /**
     * The listener does nothing, but having one makes the view clickable, so taps on it are
     * consumed there rather than passed to views beneath it.
     */
    private fun onInterceptClick(view: View) {

    }

    private fun onPopupLayoutClick(view: View) {
        dismiss()
    }

    /**
     * Non-VIP users never get high quality selected. The sheet closes first, so onDismiss reports
     * false to block, and the VIP prompt opens from the dismiss callback.
     */
    private fun onHighQualityClick(view: View) {
        if (AccountHelper.AccountState.isVipUser()) {
            selectQuality(true)
        } else {
            dismissWith {
                showClaimVipDialog()
            }
        }
    }

    private fun onStandardQualityClick(view: View) {
        selectQuality(false)
    }

    /**
     * ClickThrottle drops rapid repeat taps, so a double tap does not call startDownload twice.
     */
    private fun onDownloadClick(view: View) {
        if (ClickThrottle.isFastClick()) {
            return
        }
        startDownload()
    }

    @SuppressLint("SetTextI18n")
    override fun configPopup() {
        super.configPopup()
        bindListeners()
        // VIP users see the high-quality checkbox checked; everyone else sees the unlock row in
        // its place, with standard quality checked. Opening the sheet therefore already stores a
        // strategy and bitrates through selectQuality, before any row is tapped.
        val isVip = AccountHelper.AccountState.isVipUser()
        if (isVip) {
            selectQuality(true)
            findViewById<CheckBox>(R.id.high_quality_checkbox).visibility = View.VISIBLE
            findViewById<CommonConstrainLayout>(R.id.high_quality_unlock_layout).visibility =
                View.GONE
        } else {
            selectQuality(false)
            findViewById<CheckBox>(R.id.high_quality_checkbox).visibility = View.GONE
            findViewById<CommonConstrainLayout>(R.id.high_quality_unlock_layout).visibility =
                View.VISIBLE
        }
        findViewById<CommonTextView>(R.id.high_quality_size).text =
            "（${formatSize(highQualitySize)}）"
        findViewById<CommonTextView>(R.id.standard_quality_size).text =
            "（${formatSize(standardQualitySize)}）"

        ivVipIcon.setImageResource(getVipIcon())
    }

    private fun bindListeners() {
        findViewById<ConstraintLayout>(R.id.audio_download_click_intercept).setOnClickListener(
            ::onInterceptClick
        )
        findViewById<ConstraintLayout>(R.id.v2story_download_popup_layout).setOnClickListener(
            ::onPopupLayoutClick
        )
        findViewById<CommonConstrainLayout>(R.id.high_quality_layout).setOnClickListener(::onHighQualityClick)
        findViewById<CommonConstrainLayout>(R.id.standard_quality_layout).setOnClickListener(::onStandardQualityClick)
        findViewById<CommonTextView>(R.id.audio_download_btn).setOnClickListener(::onDownloadClick)
    }

    /**
     * Both checkboxes are set explicitly so that exactly one stays checked. The bitrate is read
     * only after the new strategy is stored, and that single value is saved under each audio ID in
     * the batch. An empty audioInfos list saves nothing.
     */
    private fun selectQuality(highQuality: Boolean) {
        // 下载音质策略：2 = 高音质，1 = 标准音质
        if (highQuality) {
            findViewById<CheckBox>(R.id.high_quality_checkbox).isChecked = true
            findViewById<CheckBox>(R.id.standard_quality_checkbox).isChecked = false
            QualitySettings.setDownloadQualityStrategy(2)
        } else {
            findViewById<CheckBox>(R.id.high_quality_checkbox).isChecked = false
            findViewById<CheckBox>(R.id.standard_quality_checkbox).isChecked = true
            QualitySettings.setDownloadQualityStrategy(1)
        }
        val bitrate = BitrateHelper.getBitrate(context)
        audioInfos.forEach { audio ->
            BitrateHelper.saveRateValue(audio.audioID, bitrate.toString())
        }
    }

    /**
     * Uses 1024-based units and adds 0.0005 before rounding to two decimals. For example,
     * 1,572,864 bytes becomes 1.5005, shown as "1.50MB", and 1,073,741,824 bytes reaches the GB
     * branch as "1.00GB". Any size from 1 to 10,239 bytes shows as "0.01MB", and zero or less
     * shows as "--". String.format uses the default locale, so the decimal separator can vary.
     */
    private fun formatSize(byteNum: Long): String {
        return if (byteNum <= 0) {
            "--"
        } else if (byteNum < 10 * 1024) {
            "0.01MB"
        } else if (byteNum < 1024 * 1024 * 1024) {
            String.format("%.2fMB", byteNum.toDouble() / (1024 * 1024) + 0.0005)
        } else {
            String.format("%.2fGB", byteNum.toDouble() / (1024 * 1024 * 1024) + 0.0005)
        }
    }

    /**
     * Without a connection the sheet stays open, shows a toast worded for a tablet or a phone, and
     * queued stays false.
     */
    private fun startDownload() {
        if (!NetworkUtils.isConnected(BaseApplication.getContext())) {
            ToastUtils.toast(context, "${if (isTablet()) "平板" else "手机"}网络不给力，请检查网络状态！")
            return
        }
        AudioDownloadProvider.getController().downloadBatch(
            context,
            audioInfos,
            object : DownloadPromptCallback {
                override fun onProceed() {
                    ToastUtils.showShortToast("已加入下载队列")
                    // This must be set before dismiss, because onDismiss reads it to tell block
                    // that the batch was queued.
                    queued = true
                    dismiss()
                }

                override fun onShowToast() {
                }
            }
        )
    }

    /**
     * Runs on every close path (backdrop tap, success), so the caller gets false unless downloadBatch
     * reported success first.
     */
    override fun onDismiss() {
        block?.invoke(queued)
        super.onDismiss()
    }

    private val ivVipIcon: ImageView
        get() = findViewById(R.id.iv_vip_icon)

    /**
     * The album and audio IDs come from the first audio, or are empty strings when the list is
     * empty. VipAnalytics.reason is set from buyVipReasonOuter just before navigating.
     */
    private fun showClaimVipDialog() {
        ClaimVipPromptDialog.showPromptOrFallback(2) {
            val audioInfo = audioInfos.takeIf { it.isNotEmpty() }
            val albumId = if (audioInfo != null && audioInfo[0] != null) {
                audioInfo[0].albumId.toString()
            } else {
                ""
            }
            val audioId = if (audioInfo != null && audioInfo[0] != null) {
                audioInfo[0].audioID.toString()
            } else {
                ""
            }
            val bundle = Bundle().apply {
                VipAnalytics.reason = buyVipReasonOuter
                putString("source", "下载音质选择窗口")
                putString("albumID", albumId)
                putString("audioID", audioId)
            }
            AppRouter.navigateToVip(bundle)
        }
    }
}
