/*
 * Shows a bottom share sheet whose target buttons all go through shareVia, which checks the
 * network, closes the sheet and hands the chosen SharePlatform to shareContentType. For album or
 * audio content, the MomentPlatform button first builds a share image: it requests a URL from
 * spgModel, URL-encodes it and prefixes it with shareUrlHelper.buildUrlScheme(). It then renders
 * ActShareImageView into a bitmap, stores it on the content's config and only then shares.
 * Requests go through subscribeRequest into pendingRequests, which are released when the hosting
 * activity reaches ON_DESTROY. The optional shareGuidePopup is closed whenever this popup is
 * dismissed.
 */
package com.ralbetec.jalnoren.android.story.audio2.popupview.share

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import androidx.activity.ComponentActivity
import androidx.constraintlayout.utils.widget.ImageFilterView
import app.netmonitor2.ResponseCallback
import com.ralbetec.jalnoren.android.story.share.MomentPlatform
import com.ralbetec.jalnoren.android.story.share.QqPlatform
import com.ralbetec.jalnoren.android.story.share.QzonePlatform
import com.ralbetec.jalnoren.android.story.share.ShareContent
import com.ralbetec.jalnoren.android.story.share.SharePlatform
import com.ralbetec.jalnoren.android.story.share.WechatPlatform
import com.ralbetec.jalnoren.base.config.actcenter.ActCenterHost
import com.ralbetec.jalnoren.base.config.actcenter.ActShareConfig
import com.ralbetec.jalnoren.base.config.spg.SpgCenterModel
import com.ralbetec.jalnoren.base.widget.reportNetworkUnavailable
import com.ralbetec.ccc.nfc.Releasable
import com.ralbetec.jalnoren.network.ApiResponse
import com.ralbetec.jalnoren.network.RxCachePolicies
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.widget.FixBottomPopupView
import com.ralbetec.ccc.ui.base.widget.constrainlayout.CommonConstrainLayout
import com.ralbetec.ccc.ui.base.widget.dialog.BaseDialog
import com.ralbetec.ccc.ui.base.widget.dialog.DialogUtils
import com.ralbetec.ccc.ui.base.widget.textview.CommonTextView
import errors.ApiError
import app.imageviewer.SimpleViewerListener
import io.reactivex.Observable
import app.toast.ToastUtils
import app.ui.Dimens
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

/**
 * hasShareGuide decides whether the guide cover gets a click listener; shareGuidePopup, when
 * present, is only ever dismissed from here.
 */
class AudioSharePopView(
    context: Context,
    private val shareContentType: ShareContent,
    private val shareGuidePopup: ShareGuidePopup?,
    private val hasShareGuide: Boolean
) : FixBottomPopupView(context), androidx.lifecycle.LifecycleEventObserver {

    /**
     * Stays null when the context is not a ComponentActivity; then no lifecycle observer is added,
     * and the isDestroyed checks read false, so callbacks still run.
     */
    private var activity: ComponentActivity? = null
    private val shareUrlHelper = ActCenterHost()
    private val spgModel = SpgCenterModel()
    /**
     * Holds every ResponseCallback passed to subscribeRequest so that all of them can be released
     * together on ON_DESTROY.
     */
    private val pendingRequests = mutableListOf<Releasable>()

    override fun getImplLayoutId(): Int {
        return R.layout.v2story_audio_share_popup
    }

    init {
        activity = context as? ComponentActivity
        activity?.lifecycle?.addObserver(this)
    }

    override fun onCreate() {
        super.onCreate()
        
        // 设置点击事件
        findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.audio_share_click_intercept).setOnClickListener { 
            // 防止点击穿透，不做任何操作
        }
        // Taps on the outer layout that the intercept layer above does not consume close the
        // popup.
        findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.v2story_audio_share_popup_layout).setOnClickListener {
            dismiss()
        }
        findViewById<CommonTextView>(R.id.share_close).setOnClickListener { dismiss() }
        findViewById<CommonConstrainLayout>(R.id.share_wechat).setOnClickListener { 
            shareVia(WechatPlatform)
        }
        findViewById<CommonConstrainLayout>(R.id.share_friends_circle).setOnClickListener { onFriendsCircleClick(it) }
        findViewById<CommonConstrainLayout>(R.id.share_qq).setOnClickListener { 
            shareVia(QqPlatform)
        }
        findViewById<CommonConstrainLayout>(R.id.share_qzone).setOnClickListener { 
            shareVia(QzonePlatform)
        }

        // AppShareContent keeps QqPlatform and QzonePlatform visible; album and audio content hide
        // both buttons, leaving only the two remaining targets, and wire up the guide cover.
        when (shareContentType) {
            is ShareContent.AppShareContent -> {
                setQqVisible(true)
                setQzoneVisible(true)
            }
            is ShareContent.AlbumShareContent, is ShareContent.AudioShareContent -> {
                setQqVisible(false)
                setQzoneVisible(false)
                setupShareGuideClick()
            }
        }
    }

    /**
     * shareVia calls this before sharing, so choosing a target also closes the guide popup.
     */
    override fun dismiss() {
        super.dismiss()
        shareGuidePopup?.dismiss()
    }

    /**
     * Other lifecycle events are ignored; only destruction releases the in-flight callbacks.
     */
    override fun onStateChanged(source: androidx.lifecycle.LifecycleOwner, event: androidx.lifecycle.Lifecycle.Event) {
        if (event == androidx.lifecycle.Lifecycle.Event.ON_DESTROY) {
            pendingRequests.forEach { it.release() }
        }
    }

    private fun setupShareGuideClick() {
        if (hasShareGuide) {
            findViewById<ImageFilterView>(R.id.iv_share_guide_cover).setOnClickListener { onShareGuideClick(it) }
        }
    }

    private fun onShareGuideClick(view: View) {
        // 拦截点击，不做任何操作
    }

    private fun onFriendsCircleClick(view: View) {
        // AppShareContent shares at once without an image; a null request from buildUrlSchemeReq
        // ends the click with no feedback.
        val req = when (shareContentType) {
            is ShareContent.AlbumShareContent -> shareContentType.buildUrlSchemeReq()
            is ShareContent.AudioShareContent -> shareContentType.buildUrlSchemeReq()
            is ShareContent.AppShareContent -> {
                shareVia(MomentPlatform)
                return
            }
        } ?: return
        // The generated bitmap is written onto this config object before shareVia runs.
        val config = shareContentType.getConfig()

        fetchShareBitmap(req) { bitmap ->
            if (bitmap == null) {
                showToast("分享图片生成失败，请重试")
            } else {
                config.bitmap = bitmap
                shareVia(MomentPlatform)
            }
        }
    }

    private fun shareVia(platform: SharePlatform) {
        // When the network is reported unavailable, the popup stays open and nothing is shared.
        if (context.reportNetworkUnavailable()) return
        dismiss()
        shareContentType.share(platform)
    }

    private fun fetchShareUrl(req: SpgCenterModel.UrlSchemeReq, onResult: (String?) -> Unit) {
        subscribeRequest(spgModel.fetchUrlScheme(req), object : ResponseCallback<SpgCenterModel.UrlSchemeResp>() {
            override fun onData(data: ApiResponse<SpgCenterModel.UrlSchemeResp>?) {
                // After the activity is destroyed, onResult is not called at all.
                if (activity?.isDestroyed == true) return
                val urlPart = data?.data?.url?.let { encodeUrl(it) }.takeIf { !it.isNullOrBlank() } ?: run {
                    onResult(null)
                    return
                }
                onResult(shareUrlHelper.buildUrlScheme() + urlPart)
            }

            // Errors map to null just like an empty URL, so the caller handles both in one branch.
            override fun onError(apiError: ApiError) {
                onResult(null)
            }
        })
    }

    private fun fetchShareBitmap(req: SpgCenterModel.UrlSchemeReq, onResult: (Bitmap?) -> Unit) {
        // The network check comes before the loading dialog, so no dialog is shown when offline.
        if (context.reportNetworkUnavailable()) return
        showLoadingToast()
        fetchShareUrl(req) { shareUrl ->
            dismissLoading()
            // The loading dialog is already closed here, so it is not shown while the bitmap
            // renders.
            if (shareUrl.isNullOrEmpty()) {
                onResult(null)
            } else {
                generateShareBitmap(shareContentType.getConfig(), shareUrl) { onResult(it) }
            }
        }
    }

    private fun showLoadingToast(loadingDismissListener: SimpleViewerListener? = null) {
        // The dialog is built once and reused on later calls; it can be cancelled only when a
        // listener is passed, and the default null makes it non-cancellable.
        if (loadingDialog == null) {
            loadingDialog = DialogUtils.createToastBuilder(context)
                .setSvgaFileName("selsaria_svga_toast_normal.svga")
                .setCancelable(loadingDismissListener != null).setCallback(loadingDismissListener)
                .setMessage("正在生成分享图片…")
                .display()
        }
        loadingDialog?.display()
    }

    private var loadingDialog: BaseDialog? = null

    private fun generateShareBitmap(config: ActShareConfig, url: String, callback: (Bitmap?) -> Unit) {
        // ActShareImageView reports either a ready view or null; the result is dropped if the
        // activity is gone by then.
        ActShareImageView(context, config, url) { mView ->
            if (activity?.isDestroyed == true) return@ActShareImageView
            if (mView == null) {
                callback(null)
            } else {
                // The view is captured at a fixed 311 by 496 dp converted to pixels; a null from
                // captureView reaches the caller and triggers the failure toast.
                val bitmap = ViewBitmapCapture.captureView(mView, Dimens.intDpToPixels(311), Dimens.intDpToPixels(496))
                callback(bitmap)
            }
        }
    }

    private fun encodeUrl(url: String): String? {
        return try {
            // Form-style encoding, so spaces become '+' and characters such as ':' and '/' become
            // percent escapes.
            URLEncoder.encode(url, "utf-8")
        } catch (e: UnsupportedEncodingException) {
            null
        }
    }

    private fun dismissLoading() {
        loadingDialog?.dismiss()
    }

    private fun setQqVisible(visible: Boolean) {
        // GONE also removes the button from layout, so the remaining targets take up its space.
        findViewById<CommonConstrainLayout>(R.id.share_qq).visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun setQzoneVisible(visible: Boolean) {
        findViewById<CommonConstrainLayout>(R.id.share_qzone).visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun showToast(msg: String) {
        // Posting defers the toast to the view's message queue, after the current callback
        // finishes.
        post { showShareToast(msg) }
    }

    private fun showShareToast(msg: String) {
        // A blank message falls back to the generic share-failure string as a short toast; any
        // other message shows as a long toast.
        if (msg.isBlank()) {
            ToastUtils.showShortToast(context.getString(R.string.setting_share_fail))
        } else {
            ToastUtils.showLongToast(msg)
        }
    }

    private fun <T> subscribeRequest(observable: Observable<ApiResponse<T>>, responseCallback: ResponseCallback<T>) {
        // The callback is recorded before subscribing, so a request still in flight is covered by
        // the ON_DESTROY release.
        pendingRequests.add(responseCallback)
        observable.compose(RxCachePolicies.loadingTransformer()).subscribe(responseCallback)
    }
}
