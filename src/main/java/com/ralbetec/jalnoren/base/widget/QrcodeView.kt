/*
 * Shows a QR code image with loading, error and intercept overlays. Each show method stores a
 * QrcodeState and calls its render with the light/live flag and this view. refreshStatus
 * re-renders the stored state. The QR bitmap is decoded from base64 once and cached;
 * loadQrcodeImage then draws it through Glide, blurred or plain. A throttled tap on the error
 * container runs reloadBlock.
 */
package com.ralbetec.jalnoren.base.widget

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.toast.ClickThrottle
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ralbetec.jalnoren.story.base.R
import jp.wasabeef.glide.transformations.BlurTransformation
import uiutil.base64ToBitmap

/**
 * 二维码view
 */
class QrcodeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int? = 0
) : ConstraintLayout(context, attrs, defStyle!!), View.OnClickListener {

    /**
     * Run when the error container is tapped; while null, taps do nothing.
     */
    var reloadBlock: (()->Unit)? = null
    /**
     * Until a show method runs, refreshStatus throws because this lateinit value is unset.
     */
    private lateinit var mStatus: QrcodeState

    /**
     * One blur instance with radius 10, shared by every blurred load.
     */
    private val blurTransform = BlurTransformation(10)
    private var qrcodeBitmap: Bitmap? = null
    /**
     * These three texts come from the XML attributes and default to "" when absent.
     */
    private var loadingText:String = ""
    private var errorTipsText:String = ""
    private var interceptText:String = ""


    init {
        LayoutInflater.from(context).inflate(R.layout.common_view_qrcode, this)
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.QrcodeView)
        loadingText = typeArray.getString(R.styleable.QrcodeView_qv_text_loading) ?: ""
        errorTipsText = typeArray.getString(R.styleable.QrcodeView_qv_text_error_tips) ?: ""
        interceptText = typeArray.getString(R.styleable.QrcodeView_qv_text_intercept_tips) ?: ""
        // The TypedArray must be recycled once the attributes are read.
        typeArray.recycle()
        errorContainer.setOnClickListener(this)
    }

    private fun setStatus(isLight: Boolean, state: QrcodeState) {
        mStatus = state
        mStatus.render(isLight, this)
    }

    /**
     * 加载二维码视图
     */
    fun showQrcode(isLive: Boolean, bitmap: String) {
        // The string is decoded only on the first call; later calls keep the cached bitmap even if
        // a different string is passed.
        if (qrcodeBitmap == null)
            qrcodeBitmap = base64ToBitmap(bitmap)
        setStatus(isLive, QrcodeState.ReadyState)
    }

    /**
     * 切换是否模糊二维码
     */
    fun loadQrcodeImage(isBlur: Boolean) {
        // Does nothing until showQrcode has decoded a bitmap.
        if (qrcodeBitmap == null) return
        if (isBlur) {
            Glide.with(context).load(qrcodeBitmap).apply(RequestOptions.bitmapTransform(blurTransform)).into(ivQrcode)
        } else {
            Glide.with(context).load(qrcodeBitmap).into(ivQrcode)
        }
    }

    /**
     * 加载中
     */
    fun showLoading(isLive: Boolean = false) {
        setStatus(isLive, QrcodeState.LoadingState)
    }

    /**
     * 刷新当前的视图状态
     */
    fun refreshStatus(isLive: Boolean) = setStatus(isLive, this.mStatus)

    /**
     * 加载二维码失败
     */
    fun showError(isLive: Boolean = false) {
        setStatus(isLive, QrcodeState.LoadFailedState)
    }

    /**
     * 二维码已拦截
     */
    fun showIntercept(isLive: Boolean= false) {
        setStatus(isLive, QrcodeState.QrTimeoutState)
    }


    override fun onClick(v: View?) {
        v ?: return

        // Returns early when ClickThrottle.isCalledTooQuickly() reports true.
        if (ClickThrottle.isCalledTooQuickly()) return

        when (v) {
            errorContainer -> reloadBlock?.invoke()
        }
    }

    /**
     * Each getter runs findViewById on every access instead of caching the view.
     */
    private val ivQrcode: ImageView
        get() = findViewById(R.id.iv_qrcode)

    internal val errorContainer: View
        get() = findViewById(R.id.err_container)

    internal val interceptContainer: View
        get() = findViewById(R.id.intercept_container)

    internal val loadingContainer: View
        get() = findViewById(R.id.loading_container)

    internal val tvErrorTips: TextView
        get() = findViewById(R.id.tv_error_tips)

    internal val tvIntercept: TextView
        get() = findViewById(R.id.tv_intercept)

    internal val tvLoadingTips: TextView
        get() = findViewById(R.id.tv_loading_tips)

}
