/*
 * Holds the message and permission names that PermissionTipsPopup reads, and checks those
 * permissions against the context each time it is asked.
 */
package com.ralbetec.ccc.ui.base.widget.dialog.permission

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

class PermissionTipsData(private val context: Context) {
    private var message: String? = null
    private var permissions: Array<out String> = emptyArray()


    /**
     * An empty list, which is the default, returns true.
     */
    fun allPermissionsGranted(): Boolean {
        return permissions.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
    }

    fun getMessage(): String? {
        return message
    }

    /**
     * Replaces any earlier list rather than adding to it.
     */
    fun setPermissions(vararg permission: String) {
        this.permissions = permission
    }

    fun setMessage(message: String?) {
        this.message = message
    }

}
