/*
 * Contract for an overlay that reports whether it is shown and can be shown through a
 * FragmentManager.
 */
package app.overlay

import android.view.View
import androidx.fragment.app.FragmentManager

interface OverlayHost {
    fun isShown(): Boolean

    fun showInFragment(
        containerView: View,
        hostFragment: FragmentManager,
        addToBackStack: Boolean,
        allowStateLoss: Boolean
    )
}
