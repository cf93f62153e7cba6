/*
 * Looks up a String in a fragment's argument Bundle by the given key, falling back to the property
 * name when the key is null. Any null fragment, absent arguments, missing key or non-String value
 * yields defValue.
 */
package com.ralbetec.jalnoren.android.story.album.v2

import android.os.Parcelable
import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

class AreaTitleArgDelegate(private val name: String?, private val defValue: String) : (Fragment?, KProperty<*>) -> String {
    override fun invoke(fragment: Fragment?, property: KProperty<*>): String {
        val name = this.name ?: property.name
        // Since String is not Parcelable, the lookup goes through getSerializable.
        val value = if (Parcelable::class.java.isAssignableFrom(String::class.java)) {
            fragment?.arguments?.getParcelable<Parcelable>(name) as? String
        } else {
            fragment?.arguments?.getSerializable(name) as? String
        }
        return value ?: defValue
    }
}
