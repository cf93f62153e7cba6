/*
 * Shows a full-screen popup with a QR image that the user can close, save to the album, or hand as
 * a bitmap to a share callback. setImages preloads a dialog image and a share image through Glide
 * into two drawable fields. onCreate puts the dialog drawable, or a default resource, into
 * iv_qr_bg, so loading must finish before the popup is created. setOnShareBitmapReady stores the
 * callback and opens the popup, and both save and share build their bitmap from shareBitmap.
 */
package com.ralbetec.ccc.customerservice.qrcode

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import android.widget.ImageView
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.drawToBitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.lxj.xpopup.impl.FullScreenPopupView
import com.ralbetec.ccc.customerservice.DialogManagerHolder
import com.ralbetec.ccc.template.R
import app.toast.ClickThrottle
import app.toast.ToastUtils
import com.lxj.xpopup.enums.PopupAnimation
import album.ImageSaver
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class CusQrcodePopup(context: Context): FullScreenPopupView(context) {

    /**
     * PermissionManager casts this context to AppCompatActivity, so the popup must be built with
     * one.
     */
    private val permissionManager = PermissionManager(context);
    private var shareBitmapCallback: ((Bitmap) -> Unit)? = null
    /**
     * Filled by setImages; dialogDrawable is read once in onCreate, shareDrawable each time
     * shareBitmap is built.
     */
    private var dialogDrawable: Drawable? = null
    private var shareDrawable: Drawable? = null

    private val mCusImg: ImageView?
        get() = findViewById(R.id.iv_qr_bg)

    init {
        // setPermissions keeps only the permissions not yet granted when the popup is constructed.
        permissionManager.setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.cus_popup_qrcode
    }

    override fun configPopup() {
        super.configPopup()
        this.popupInfo.apply {
            hasShadowBg = true
            popupAnimation = PopupAnimation.ScaleAlphaFromCenter
        }
    }

    override fun onCreate() {
        super.onCreate()

        if (dialogDrawable != null) {
            mCusImg?.setImageDrawable(dialogDrawable)
        } else {
            mCusImg?.setImageResource(R.drawable.cus_img_default_popup)
        }

        findViewById<ImageView>(R.id.iv_popup_feedback_close).setOnClickListener {
            onFeedbackCloseClick(it)
        }
        findViewById<View>(R.id.cl_qrcode_tips).setOnClickListener {
            onSaveClick(it)
        }
        // When the holder's manager is enabled, the share button and its spacer are hidden and no
        // share listener is attached, so onShareClick can't run.
        val isRepeat = DialogManagerHolder.dialogManagerLazy.value.enabled
        val tvKfSplit = findViewById<View>(R.id.btn_share_wechat_circle)
        val tvKfSplitRight = findViewById<View>(R.id.sp_right)

        tvKfSplit.visibility = if (isRepeat) View.GONE else View.VISIBLE
        tvKfSplitRight.visibility = if (isRepeat) View.GONE else View.VISIBLE

        if (isRepeat) {
            return
        }

        tvKfSplit.setOnClickListener {
            onShareClick(it)
        }
    }

    /**
     * Counts successful loads in index and calls block(true) only when the count reaches
     * targetTasks. Example: different URLs give targetTasks 2; the first success sets index to 1,
     * the second to 2 and reports true. Each failure calls block(false) on its own, so one failure
     * plus one success gives a single false and no true.
     */
    fun setImages(dialogImg: String, shareImg: String, block: (Boolean) -> Unit) {
        var index = 0
        // With equal URLs only one load runs and shareDrawable stays null, so shareBitmap draws
        // the view instead.
        val loadSame = dialogImg == shareImg
        val targetTasks = if (loadSame) 1 else 2
        loadDrawable(dialogImg) {
            if (it.isSuccess) {
                dialogDrawable = it.getOrThrow()
                if (++index == targetTasks) {
                    block(true)
                }
            }
            it.exceptionOrNull()?.let {
                block(false)
            }
        }
        if (loadSame) {
            return
        }
        loadDrawable(shareImg) {
            if (it.isSuccess) {
                shareDrawable = it.getOrThrow()
                if (++index == targetTasks) {
                    block(true)
                }
            }
            it.exceptionOrNull()?.let {
                block(false)
            }
        }
    }

    /**
     * 图片分享回调
     */
    fun setOnShareBitmapReady(callback: ((Bitmap) -> Unit)?) {
        shareBitmapCallback = callback
        // Calling this is what opens the popup.
        show()
    }


    private fun onFeedbackCloseClick(v: View) {
        dismiss()
    }

    /**
     * Names the saved image; the yyyyMMdd_HHmmss pattern changes once per second.
     */
    private val currentDate: String
        get() {
            val c = Calendar.getInstance()
            val sdf = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
            return sdf.format(c.time)
        }

    /**
     * 当前截屏的bitmap
     */
    private val shareBitmap: Bitmap
        get() {
            // Prefers shareDrawable scaled to the view's current size; with no share drawable, or
            // when that conversion fails, the view itself is drawn, which throws if it has not
            // been laid out.
            val toShareView = findViewById<View>(R.id.iv_qr_bg)
            val drawable = shareDrawable
            if (drawable != null) {
                drawable.toBitmapOrNull(toShareView)?.let { bitmap ->
                    return bitmap
                }
            }
            return toShareView.drawToBitmap()
        }

    /**
     * 按视图尺寸把图片转成bitmap，失败时返回null
     */
    private fun Drawable.toBitmapOrNull(v: View): Bitmap? {
        return try {
            // Bitmap creation throws for a zero width or height, as before layout, and that case
            // returns null.
            toBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
        } catch (e: Exception) {
            null
        }
    }

    private fun loadDrawable(url: String, callback: (Result<Drawable>) -> Unit) {
        // preload() fetches into Glide's cache with no view target, so the listener is the only
        // way results come back; returning false keeps Glide's own handling.
        Glide.with(context)
            .load(url)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // The Glide error is dropped; every failure reaches the caller as a
                    // NullPointerException.
                    callback(Result.failure(NullPointerException()))
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    // A null resource produces no callback.
                    resource?.let {
                        callback(Result.success(it))
                    }
                    return false
                }
            })
            .preload()
    }

    private fun onSaveClick(v: View) {
        if (ClickThrottle.isCalledTooQuickly()) {
            return
        }
        // From API 33 the permission request is skipped and saving starts directly.
        val boolean = Build.VERSION.SDK_INT >= 33
        if (boolean) {
            saveQrcodeToAlbum()
        } else {
            // Answers false at once if an earlier request recorded a lasting denial.
            permissionManager.requestPermissions { granted ->
                if (!granted) {
                    ToastUtils.showShortToast("无法保存图片,请在设置中允许存储权限")
                    return@requestPermissions
                }
                saveQrcodeToAlbum()
            }
        }
    }

    private fun onShareClick(v: View) {
        if (ClickThrottle.isCalledTooQuickly())
            return

        val bitmap = shareBitmap

        shareBitmapCallback?.invoke(bitmap)
    }

    /**
     * 保存二维码到相册
     */
    private fun saveQrcodeToAlbum() {
        // Any exception while building the bitmap yields null, and then nothing is saved and no
        // toast appears; such an exception also leaves the layer type at hardware.
        val bitmap : Bitmap? = mCusImg?.let {
            try {
                it.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                val bitmap = shareBitmap
                it.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                bitmap
            } catch (e: Exception) {
                null
            }
        }
        bitmap?.let {
            val succeed = ImageSaver.save(context, it, currentDate)
            // A failed save shows the same storage-permission message as a denied request.
            val tip = if (succeed) "已保存至本地相册" else "无法保存图片,请在设置中允许存储权限"
            ToastUtils.showShortToast(tip)
        }
    }

}
