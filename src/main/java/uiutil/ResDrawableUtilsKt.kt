package uiutil

import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import com.ralbetec.android.base.AppContextHolder

/**
 * Resolved with the app context and no theme, like getColorCompat; any failure, such as an
 * unknown id, gives null.
 */
fun getDrawableCompat(@DrawableRes drawableId: Int): Drawable? {
    return try {
        ResourcesCompat.getDrawable(AppContextHolder.getAppContext().resources, drawableId, null)
    } catch (e: Exception) {
        null
    }
}
