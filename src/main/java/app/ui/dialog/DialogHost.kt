/*
 * Dialog contract in which create takes a context and a callback that receives the dialog view and
 * returns a DialogHost, and show takes a position that defaults to 0.
 */
package app.ui.dialog

import android.content.Context
import android.view.View

interface DialogHost {

    /**
     * 显示弹窗
     */
    fun show(position: Int = 0)

    fun create(context: Context, callback: (dialog: View) -> Unit): DialogHost
}
