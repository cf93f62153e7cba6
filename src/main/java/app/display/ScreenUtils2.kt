package app.display

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics
import android.view.WindowManager
import com.ralbetec.android.modulebase.library.util.NavigationBarUtil
import com.ralbetec.android.util.ScreenUtils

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

    /** The full display height, system bars included. */
    @JvmStatic
    fun getScreenHeight(context: Context): Int {
        val dm = DisplayMetrics()
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getRealMetrics(dm)
        return dm.heightPixels
    }

    /** The height that the app's windows get, system bars left out. */
    @JvmStatic
    fun getWindowHeight(context: Context): Int = ScreenUtils.getScreenHeight(context)

    /** True when the display is taller than the app's windows by a navigation bar. */
    @JvmStatic
    fun hasNavigationBar(context: Context): Boolean {
        val navBarHeight = NavigationBarUtil.getNavigationBarHeight(context)
        return navBarHeight > 0 && getScreenHeight(context) - getWindowHeight(context) >= navBarHeight
    }

    @JvmStatic
    fun isNavigationBarVisible(context: Context): Boolean = hasNavigationBar(context)

    /** The status bar height, the top inset of a full-screen window. */
    @JvmStatic
    fun getTopInset(): Int {
        val res = Resources.getSystem()
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }
}
