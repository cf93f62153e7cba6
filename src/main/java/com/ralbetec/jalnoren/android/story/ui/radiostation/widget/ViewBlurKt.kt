/*
 * Captures a view as a bitmap, transforms it with a matrix and blurs it with RenderScript. It also
 * wraps the non-WiFi parental check dialog in lambdas. captureBlurred runs the chain:
 * drawViewToBitmap, then a matrix copy, then blurBitmap with radius 10.
 */
package com.ralbetec.jalnoren.android.story.ui.radiostation.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.os.Build
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.view.View
import androidx.core.view.drawToBitmap
import dialog.DialogCallbacks
import app.download2.FlowNetCheck

fun blurBitmap(context: Context, bitmap: Bitmap?, radius: Float): Bitmap? {
    if (bitmap == null) {
        return null
    }
    // result has the input's size and config, and it receives the blurred pixels from the output
    // allocation.
    val result = Bitmap.createBitmap(bitmap)
    val rs = RenderScript.create(context)
    val input = Allocation.createFromBitmap(rs, bitmap)
    val output = Allocation.createFromBitmap(rs, result)

    // U8_4 means four 8-bit channels per pixel, which matches ARGB_8888 bitmaps, and the blur
    // radius must lie in (0, 25].
    val scriptIntrinsicBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
    scriptIntrinsicBlur.setRadius(radius)
    scriptIntrinsicBlur.setInput(input)
    scriptIntrinsicBlur.forEach(output)
    output.copyTo(result)
    rs.destroy()
    return result
}

fun Context.showAllowDialog(
    currentTime: Long, allow: (Boolean) -> Unit, onConfirm: (() -> Unit)? = null, onCancel: (() -> Unit)? = null) {
    FlowNetCheck.checkFlowNetwork(this, currentTime, true, "输入答案，继续播放",
            "当前为非WiFi网络，需要家长验证才能播放，\n验证通过后，此次打开App期间不再提示。",
            object : DialogCallbacks.DialogCallback {
                // The check's result goes to allow, while onConfirm runs when the dialog is
                // dismissed and onCancel runs on cancel.
                override fun onDismiss() {
                    onConfirm?.invoke()
                }

                override fun onConfirm(allowed: Boolean) = allow.invoke(allowed)

                override fun cancel() {
                    onCancel?.invoke()
                }
            }, false)
}

fun View.captureBlurred(matrix: Matrix): Bitmap? {
    // Below API 26 no capture is attempted and null is returned.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
        return null
    }
    var bitmap = drawViewToBitmap() ?: return null
    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    return blurBitmap(this.context, bitmap, 10f)
}

fun View.drawViewToBitmap(): Bitmap? {
    var bitmap: Bitmap? = null
    try {
        bitmap = drawToBitmap()
    } catch (e: Exception) {
        // drawing fails e.g. before the view is laid out; null is returned then
    }
    return bitmap
}
