/*
 * Resolves a color resource from the application context with no theme, returning 0 if the lookup
 * throws.
 */
package uiutil

import androidx.annotation.ColorRes
import androidx.core.content.res.ResourcesCompat
import com.ralbetec.android.base.AppContextHolder

fun getColorCompat(@ColorRes colorId: Int): Int {
    return try {
        ResourcesCompat.getColor(AppContextHolder.getAppContext().resources, colorId, null)
    } catch (e: Exception) {
        0
    }
}
