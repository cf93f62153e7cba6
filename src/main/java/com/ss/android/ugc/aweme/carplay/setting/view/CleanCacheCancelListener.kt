/*
 * Dismisses the clean-cache dialog on its negative button and ignores a null dialog interface.
 */
package com.ss.android.ugc.aweme.carplay.setting.view

import android.content.DialogInterface

internal object CleanCacheCancelListener : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        dialogInterface?.dismiss()
    }
}
