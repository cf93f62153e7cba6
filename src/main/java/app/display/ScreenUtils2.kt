package app.display

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.ralbetec.android.modulebase.library.util.NavigationBarUtil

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
     * 获取屏幕高度（整个显示区域，含系统栏）
     */
    @JvmStatic
    fun getScreenHeight(context: Context): Int {
        val dm = DisplayMetrics()
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getRealMetrics(dm)
        return dm.heightPixels
    }

    /**
     * 获取窗口可用高度（不含系统栏）
     */
    @JvmStatic
    fun getWindowHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    /**
     * Whether the activity behind the context shows a navigation bar at its bottom now.
     */
    @JvmStatic
    fun isNavigationBarVisible(context: Context): Boolean {
        var c: Context? = context
        while (c is android.content.ContextWrapper && c !is Activity) c = c.baseContext
        val decor = (c as? Activity)?.window?.decorView ?: return false
        val insets = ViewCompat.getRootWindowInsets(decor) ?: return false
        return insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom > 0
    }

    @JvmStatic
    fun hasNavigationBar(context: Context): Boolean =
        isNavigationBarVisible(context) || NavigationBarUtil.getNavigationBarHeight(context) > 0 && getScreenHeight(context) > getWindowHeight(context)

    /**
     * 状态栏高度，内容要让出的顶部距离
     */
    @JvmStatic
    fun getTopInset(): Int {
        val res = Resources.getSystem()
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        return if (id != 0) res.getDimensionPixelSize(id) else 0
    }
}
