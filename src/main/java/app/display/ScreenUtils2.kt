package app.display

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics

object ScreenUtils2 {
    /**
     * 获取屏幕宽度
     */
    @JvmStatic
    fun getScreenWidth(context: Context): Int {
        // The context must be an Activity, otherwise this throws ClassCastException. The width is
        // the full display, including system bars.
        val dm = DisplayMetrics()
        (context as Activity).windowManager.defaultDisplay.getRealMetrics(dm)
        return dm.widthPixels
    }

    /**
     * 获取屏幕高度
     */
    @JvmStatic
    fun getScreenHeight(context: Context): Int {
        // As getScreenWidth: the full display height of the activity's window, system bars included.
        val dm = DisplayMetrics()
        (context as Activity).windowManager.defaultDisplay.getRealMetrics(dm)
        return dm.heightPixels
    }
}
