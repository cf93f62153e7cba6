/*
 * Reads a String fragment argument stored under the given name, or the property's name when none
 * is given, and falls back to def when the fragment, its arguments or a String value is missing.
 */
package com.ralbetec.ccc.ui.device.fragment.control

import android.os.Parcelable
import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

/**
 * 从 Argument 中获取字符串
 */
class ArgumentStringDelegate(private val name: String?, private val def: Any?) :
    (Fragment?, KProperty<*>) -> String {
    override fun invoke(ref: Fragment?, metadata: KProperty<*>): String {
        val key = name ?: metadata.name
        // Parcelable 类型走 getParcelable，其余走 getSerializable
        val value = if (Parcelable::class.java.isAssignableFrom(String::class.java)) {
            // String does not implement Parcelable, so the check above is false and the value is
            // read through getSerializable.
            ref?.arguments?.getParcelable<Parcelable>(key) as? String
        } else {
            ref?.arguments?.getSerializable(key) as? String
        }
        // def must itself be a String, because any other value, null included, makes this cast
        // throw.
        return value ?: def as String
    }
}
