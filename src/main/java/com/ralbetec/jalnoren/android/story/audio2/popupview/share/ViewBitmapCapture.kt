package com.ralbetec.jalnoren.android.story.audio2.popupview.share

import android.graphics.Bitmap
import android.view.View

/**
 * View 转 Bitmap 工具类
 *
 * 用于将分享内容的 View 渲染为 Bitmap
 */
object ViewBitmapCapture {

    /**
     * 将 View 渲染为 Bitmap
     *
     * @param view 要渲染的 View
     * @param width 目标宽度（像素）
     * @param height 目标高度（像素）
     * @return 渲染后的 Bitmap，失败返回 null
     */
    fun captureView(view: View, width: Int, height: Int): Bitmap? {
        // 测量和布局 View
        view.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        )
        // Exact measure specs plus layout at the origin make width and height equal the requested
        // size before the bitmap is created.
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)

        return try {
            // ARGB_8888 takes 4 bytes per pixel, so 933 x 1488 px is about 5.5 MB.
            val bitmap = Bitmap.createBitmap(
                view.width,
                view.height,
                Bitmap.Config.ARGB_8888
            )
            val canvas = android.graphics.Canvas(bitmap)
            canvas.drawColor(android.graphics.Color.TRANSPARENT)
            view.draw(canvas)
            bitmap
        } catch (e: Exception) {
            null
        }
    }
}
