/*
 * Builds view models for ViewModelProvider by reflection, through a public (Context,
 * LifecycleOwner) constructor on the requested class. A request is accepted only when that class
 * is clazz or one of its supertypes. Any other request, or a class without such a constructor,
 * ends in an IllegalArgumentException that names clazz.
 */
package com.ralbetec.ccc.ui.base.framwork

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory<T>(
    private val ctx: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val clazz: Class<T>
) : ViewModelProvider.Factory {
    override fun <VM : ViewModel> create(modelClass: Class<VM>): VM {
        try {
            if (modelClass.isAssignableFrom(clazz)) {
                val constructor =
                    modelClass.getConstructor(Context::class.java, LifecycleOwner::class.java)
                return constructor.newInstance(ctx, lifecycleOwner)
            }
        } catch (e: NoSuchMethodException) {
            // A missing (Context, LifecycleOwner) constructor is reported below
        }
        throw IllegalArgumentException("Unknown ViewModel class: " + clazz.name)
    }
}
