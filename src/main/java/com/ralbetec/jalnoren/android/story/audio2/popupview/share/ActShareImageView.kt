/*
 * Builds an off-screen share card for an album: it inflates a layout, fills the title and subtitle
 * from an ActShareConfig, draws a QR code and loads a rounded cover image. The QR bitmap is
 * encoded on the IO dispatcher, and the cover load starts on Main only after the QR image is set.
 * The ready callback fires once, after both steps. It receives this view when the cover bitmap
 * arrives, or null if QR generation or the cover load fails.
 */
package com.ralbetec.jalnoren.android.story.audio2.popupview.share

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.Dimens
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.ralbetec.jalnoren.base.config.actcenter.ActShareConfig
import com.ralbetec.jalnoren.story.listen.R
import java.util.EnumMap
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * 专辑分享图片
 */
class ActShareImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int? = 0
) : ConstraintLayout(context, attrs, defStyle!!) {
    /**
     * One listener instance shared by the cover request; it reports the outcome through
     * readyCallback.
     */
    private val coverListener = CoverLoadListener()
    /**
     * Looked up again on every access, so it is null until the layout has been inflated into this
     * view.
     */
    private val mCoverImg: ImageFilterView?
        get() = findViewById(R.id.iv_share_cover)

    /**
     * Assigned only by the four-argument constructor, which is the one that inflates the layout
     * and starts loading.
     */
    private lateinit var mConfig: ActShareConfig
    private var readyCallback: ((View?) -> Unit)? = null

    constructor(context: Context, config: ActShareConfig, qrCodeUrl: String, ready: (View?) -> Unit) : this(context) {
        this.mConfig = config
        this.readyCallback = ready
        LayoutInflater.from(context).inflate(R.layout.story_view_share_audio_album, this)

        mCoverImg?.apply {
            // Starts fetching the cover while the QR code is still being generated, so the later
            // displayed load can reuse what Glide has cached.
            Glide.with(context).load(mConfig.coverUrl).preload()
        }
        val tvShareTitle = findViewById<TextView>(R.id.tv_share_title)
        val tvShareSubTitle = findViewById<TextView>(R.id.tv_share_subtitle)
        tvShareTitle.text = mConfig.title
        tvShareSubTitle.text = mConfig.subTitle

        // 入参是二维码内代表的域名地址
        CoroutineScope(Dispatchers.IO).launch {
            // Both sides are 55dp, so at a density of 2 the bitmap is 110×110 px, which means
            // 12,100 pixel writes done off the main thread.
            val qrCodeBitmap = generateQrBitmap(qrCodeUrl,
                Dimens.intDpToPixels(55),
                Dimens.intDpToPixels(55),
                2
            )
            if (qrCodeBitmap == null) {
                // Called from the IO dispatcher; the cover load is then skipped entirely.
                ready.invoke(null)
                return@launch
            }

            // View updates and the Glide request must run on the main thread.
            withContext(Dispatchers.Main) {
                val mQrcodeImageView = findViewById<ImageView>(R.id.iv_share_wx_qrcode)
                mQrcodeImageView.setImageBitmap(qrCodeBitmap)

                // The cover is requested only after the QR image is set, so a successful callback
                // means both images are present.
                mCoverImg?.apply {
                    Glide.with(context)
                        .asBitmap()
                        .listener(coverListener)
                        .transform(RoundedCorners(Dimens.intDpToPixels(20)))
                        .load(mConfig.coverUrl)
                        .into(this)
                }
            }
        }
    }

    /**
     * 生成二维码Bitmap
     * @param content 二维码内容
     * @param widthPixels Bitmap宽度
     * @param heightPixels Bitmap高度
     * @param margin Bitmap白色边框粗细，值越大边框越宽
     */
    private suspend fun generateQrBitmap(
        content: String?,
        widthPixels: Int,
        heightPixels: Int,
        @Suppress("SameParameterValue") margin: Int,
    ): Bitmap? = suspendCancellableCoroutine { continuation ->
        try {
            //配置参数
            val hints: MutableMap<EncodeHintType, Any> = EnumMap(EncodeHintType::class.java)
            hints[EncodeHintType.MARGIN] = margin
            /* 生成二维码 */
            val matrix = QRCodeWriter()
                .encode(
                    content,
                    BarcodeFormat.QR_CODE,
                    widthPixels,
                    heightPixels,
                    hints
                )
            // RGB_565 has no alpha channel; that is enough here because only opaque black and
            // white are written.
            val bitmap: Bitmap = Bitmap.createBitmap(widthPixels, heightPixels, Bitmap.Config.RGB_565)
            if (bitmap != null) {
                //下面这里按照二维码的算法，逐个生成二维码的图片，
                //两个for循环是图片横列扫描的结果
                for (x in 0 until widthPixels) {
                    for (y in 0 until heightPixels) {
                        // The two values are opaque black (0xFF000000) for set modules and opaque
                        // white for the rest. QRCodeWriter scales the matrix to the requested
                        // size, so every (x, y) in the loop is in range.
                        bitmap.setPixel(x, y, if (matrix.get(x, y)) -0x1000000 else -0x1)
                    }
                }
                continuation.resume(bitmap)
            } else {
                continuation.resume(null)
            }
        } catch (e: Exception) {
            // Any encoding error resolves to null rather than propagating, which leads the caller
            // to report null to ready.
            continuation.resume(null)
        }
    }

    inner class CoverLoadListener : RequestListener<Bitmap> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
            // Returning true marks the failure as handled, so Glide does not apply an error
            // placeholder to the target; readyCallback receives null instead of the view.
            readyCallback?.invoke(null)
            return true
        }

        override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
            resource?.let {
                mCoverImg?.apply {
                    setImageBitmap(it)
                    readyCallback?.invoke(this@ActShareImageView)
                }
            }
            // Returning false lets Glide also deliver the bitmap to the target as usual, after the
            // callback has already fired with this view.
            return false
        }

    }
}
