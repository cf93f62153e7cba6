// Stand-in for the camera QR scanner view (a camera device this host has none of): it shows the scan
// box, opens no camera and so never reports a scan; startCamera tells its delegate that the camera
// could not be opened. Written from CaptureActivity's calls.
package com.ralbetec.ccc.capture.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

open class QRCodeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /** What the scanner tells its screen. */
    interface ScanResultDelegate {
        fun onScanQRCodeSuccess(result: String)
        fun onCameraAmbientBrightnessChanged(isDark: Boolean)
        fun onScanQRCodeOpenCameraError()
    }

    private var delegate: ScanResultDelegate? = null
    private val scanBoxView = ScanBoxView(context).also { it.visibility = GONE; addView(it) }

    fun setDelegate(delegate: ScanResultDelegate?) {
        this.delegate = delegate
    }

    fun getScanBoxView(): ScanBoxView = scanBoxView

    fun showScanRect() {
        scanBoxView.visibility = VISIBLE
    }

    /** No camera here: the delegate hears that it could not be opened. */
    fun startCamera() {
        delegate?.onScanQRCodeOpenCameraError()
    }

    fun startSpot() = Unit

    fun stopCamera() = Unit

    fun destroy() {
        delegate = null
    }
}
