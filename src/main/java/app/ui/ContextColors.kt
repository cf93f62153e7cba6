/*
 * Resolves a color resource, returning 0 instead of propagating any Exception the lookup throws.
 */
package app.ui

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.res.ResourcesCompat

object ContextColors {

    @JvmStatic
    fun getColorSafe(context: Context, @ColorRes id: Int): Int {
        return try {
            ResourcesCompat.getColor(context.resources, id, null);
        } catch (e:Exception) {
            0
        }
    }
}
