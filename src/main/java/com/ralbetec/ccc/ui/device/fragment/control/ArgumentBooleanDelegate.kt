/*
 * Reads a Boolean fragment argument stored under the given name, or the property's name when none
 * is given, and falls back to def when the fragment, its arguments or a Boolean value is missing.
 */
package com.ralbetec.ccc.ui.device.fragment.control

import android.os.Parcelable
import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

/**
 * 从 Argument 中获取布尔值
 */
class ArgumentBooleanDelegate(private val name: String?, private val def: Any?) :
    (Fragment?, KProperty<*>) -> Boolean {
    override fun invoke(ref: Fragment?, metadata: KProperty<*>): Boolean {
        val key = name ?: metadata.name
        // Parcelable 类型走 getParcelable，其余走 getSerializable
        val value = if (Parcelable::class.java.isAssignableFrom(Boolean::class.javaObjectType)) {
            // java.lang.Boolean does not implement Parcelable, so the check above is false and the
            // value is read through getSerializable.
            ref?.arguments?.getParcelable<Parcelable>(key) as? Boolean
        } else {
            ref?.arguments?.getSerializable(key) as? Boolean
        }
        // def must itself be a Boolean, because any other value, null included, makes this cast
        // throw.
        return value ?: def as Boolean
    }
}
