/*
 * Listener contract with one hook for a view being attached and one for it being detached.
 */
package app.ui.widget

import android.view.View

interface ViewAttachListener {
    fun onAttached(view: View)
    fun onDetached(view: View)
}
