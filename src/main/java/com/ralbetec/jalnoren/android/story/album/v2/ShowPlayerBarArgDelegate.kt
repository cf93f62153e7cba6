/*
 * Reads a Boolean flag from a fragment's argument Bundle under the given key, or the property name
 * when the key is null. A null fragment, absent arguments, a missing key or a non-Boolean value
 * all yield defValue.
 */
package com.ralbetec.jalnoren.android.story.album.v2

import android.os.Parcelable
import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

class ShowPlayerBarArgDelegate(private val name: String?, private val defValue: Boolean) : (Fragment?, KProperty<*>) -> Boolean {
    override fun invoke(fragment: Fragment?, property: KProperty<*>): Boolean {
        val name = this.name ?: property.name
        // Boolean::class.javaObjectType is java.lang.Boolean, which is not Parcelable, so
        // getSerializable is used.
        val value = if (Parcelable::class.java.isAssignableFrom(Boolean::class.javaObjectType)) {
            fragment?.arguments?.getParcelable<Parcelable>(name) as? Boolean
        } else {
            fragment?.arguments?.getSerializable(name) as? Boolean
        }
        return value ?: defValue
    }
}
