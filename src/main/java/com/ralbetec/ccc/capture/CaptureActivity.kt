/*
 * Scans QR codes with a ZXingView and returns the matching cached product to the starting
 * activity. initView sets up the scanner, sizes the scan box and places the error tip above it
 * once layout is known. onStart starts the camera and spotting, onStop stops the camera and
 * onDestroy releases the view. Each decode reaches onScanQRCodeSuccess, which accepts only an http
 * or https URL whose product or model query parameter matches a cached product. A rejected code
 * shows the tip for 1.5 seconds, and then spotting restarts.
 */
package com.ralbetec.ccc.capture

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintProperties
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.res.ResourcesCompat
import app.cache.store.AppCache
import logging.Logger2
import app.ui.Dimens
import com.ralbetec.ccc.capture.widget.QRCodeView
import com.ralbetec.ccc.capture.widget.ScreenUtil
import com.ralbetec.ccc.capture.widget.ZXingView
import com.ralbetec.ccc.core.model.DeviceInfo
import com.ralbetec.ccc.mall.R
import com.ralbetec.ccc.ui.base.BaseActivity
import com.ralbetec.ccc.ui.base.view.Header
import com.ralbetec.ccc.ui.model.DeviceProductInfoResp

class CaptureActivity : BaseActivity(), QRCodeView.ScanResultDelegate {

    /**
     * Error label and its container are set in initView, before any scan result can arrive.
     * showErrorTip and hideTipToast write them.
     */
    private lateinit var tipToast: TextView
    private lateinit var tipToastContainer: View
    /**
     * Nullable, so every call goes through ?.; the layout listener checks it before its single !!
     * use.
     */
    private var zxingView: ZXingView? = null

    override fun initView() {
        super.initView()

        val header = findViewById<Header>(R.id.h_header)
        header.setTitle(getString(R.string.mall_capture_label_text))
        header.setTintColor(R.color.mall_color_white)
        header.background =
            ResourcesCompat.getDrawable(header.context.resources, R.color.mall_capture_transparent, null)

        zxingView = findViewById<ZXingView>(R.id.zxingview)
        zxingView?.setDelegate(this)
        zxingView?.showScanRect()
        // Only the box area is decoded. Tip size and box width both switch on blueFilterEnabled.
        zxingView?.getScanBoxView()?.run {
            setAutoZoom(true)
            setOnlyDecodeScanBoxArea(true)
            setQRCodeTipText(getString(R.string.mall_capture_tip_text))
            setTipTextSize(ScreenUtil.sp2px(context, if (blueFilterEnabled) 16f else 14f))
            setScanLineMargin(Dimens.intDpToPixels(12))
            // In fullscreen the box is placed by vertical bias. Otherwise it uses a pixel top
            // offset that needs the header's measured height, so the offset waits for layout.
            if (needFullscreen()) {
                setVerticalBias(0.459f)
                setRectWidth(
                    if (blueFilterEnabled) Dimens.intDpToPixels(294) else Dimens.intDpToPixels(
                        180
                    )
                )
            } else {
                val layoutView = this@CaptureActivity.findViewById<View>(R.id.cl_tip_toast)
                layoutView.viewTreeObserver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // Removed first so the offset is set once, not on every later layout pass.
                        layoutView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        // The offset is measured below the header: with 1 dp = 1 px and a 100 px
                        // header, 214 - 100 gives 114.
                        val top = if (blueFilterEnabled) {
                            Dimens.intDpToPixels(219) - header.height
                        } else {
                            Dimens.intDpToPixels(214) - header.height
                        }
                        setTopOffset(top)
                    }
                })
                setRectWidth(if (blueFilterEnabled) Dimens.intDpToPixels(294) else Dimens.intDpToPixels(245))
            }
        }

        tipToast = findViewById<TextView>(R.id.tv_capture_err_label)
        tipToastContainer = findViewById(R.id.cl_tip_toast)
        tipToastContainer.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener stays registered, so placement is retried on the next layout pass.
                if (zxingView == null) {
                    return
                }
                tipToastContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val scanBoxView = zxingView!!.getScanBoxView()
                // Place the tip toast right above the scan box
                val marginTop = scanBoxView.getTopOffset() - tipToastContainer.height - header.height
                // Example: a top offset of 300, a container of 40 and a header of 100 give a top
                // margin of 160 px.
                ConstraintProperties(tipToastContainer).margin(ConstraintSet.TOP, marginTop).apply()
            }
        })

    }

    override fun getLayoutId(): Int {
        return R.layout.mall_activity_qrcode
    }

    override fun getDefaultBarColor(): Int {
        return R.color.selsaria_color_black
    }

    override fun needMqtt(): Boolean {
        return false
    }

    override fun onDestroy() {
        // Release the scanner before the base class tears the activity down.
        zxingView?.destroy()
        super.onDestroy()
    }

    override fun onScanQRCodeSuccess(result: String) {
        Logger2.withTag(LOG_TAG).info("result: $result")

        // An empty decode is rejected with the error tip, whose delayed hide restarts spotting.
        if (result.isEmpty()) {
            val errorMsg = getString(R.string.mall_capture_error)
            showErrorTip(errorMsg)
            return
        }

        val uri = Uri.parse(result)
        val scheme = uri.scheme
        // Only http and https URLs pass; text like "abc" parses with a null scheme and is
        // rejected.
        if (scheme.isNullOrEmpty() || (scheme != "http" && scheme != "https")) {
            val errorMsg = getString(R.string.mall_capture_error)
            showErrorTip(errorMsg)
            return
        }

        val modelCode = uri.getQueryParameter("model")
        val productKey = uri.getQueryParameter("product")
        Logger2.withTag(LOG_TAG).info("parse product: $productKey, model: $modelCode")

        AppCache.getObject("cache_model_list", DeviceProductInfoResp::class.java)?.let {
            val deviceProductInfoList = it.deviceProductList
            // The product parameter wins when present, and the model parameter is then ignored.
            val targetProductEntity = if (productKey != null) {
                deviceProductInfoList.firstOrNull { deviceProductInfo ->
                    deviceProductInfo.productKey == productKey
                }
            } else {
                // Otherwise take the first product with a model equal to modelCode. With neither
                // parameter, modelCode is null and only a model entry whose model is null matches;
                // null entries and a null model list never match.
                deviceProductInfoList.firstOrNull { deviceProductInfo ->
                    deviceProductInfo.deviceModelList?.firstOrNull { deviceModel ->
                        deviceModel?.model == modelCode
                    } != null
                }
            }

            if (targetProductEntity == null) {
                val errorMsg = getString(R.string.mall_capture_error)
                showErrorTip(errorMsg)
                return
            }

            finishWithResult(targetProductEntity)
        }
    }

    override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {

    }

    /**
     * Only logs; no tip is shown and the activity stays open.
     */
    override fun onScanQRCodeOpenCameraError() {
        Logger2.withTag(LOG_TAG).error("打开相机出错")
    }

    private fun finishWithResult(result: DeviceInfo) {
        val returnBundle = Intent()
        // Delivered to the starting activity with RESULT_OK under the result_key_scan extra.
        returnBundle.putExtra("result_key_scan", result)
        setResult(Activity.RESULT_OK, returnBundle)
        finish()
    }

    override fun onStart() {
        super.onStart()
        // The camera starts before spotting; onStop only stops the camera.
        zxingView?.startCamera()
        zxingView?.startSpot()
    }

    override fun onStop() {
        zxingView?.stopCamera()
        super.onStop()
    }

    override fun isStatusBarDarkFont(): Boolean {
        return false
    }

    private fun showErrorTip(msg: String) {
        tipToast.text = msg
        tipToastContainer.visibility = View.VISIBLE
        // Posted on the scanner view to hide the tip 1500 ms later.
        zxingView?.postDelayed({
            hideTipToast()
        }, 1500L)
    }

    // Hides the tip and resumes scanning
    private fun hideTipToast() {
        tipToastContainer.visibility = View.GONE
        zxingView?.startSpot()
    }

    companion object {
        private const val LOG_TAG = "capture"
    }

}
