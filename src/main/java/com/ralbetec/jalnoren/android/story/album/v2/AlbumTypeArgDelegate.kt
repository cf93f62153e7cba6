/*
 * Reads the album type from a fragment's argument Bundle under the given key, or under the
 * property's own name when the key is null. A null fragment, absent arguments, a missing key or a
 * value of another type all yield defValue.
 */
package com.ralbetec.jalnoren.android.story.album.v2

import android.os.Parcelable
import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

class AlbumTypeArgDelegate(private val name: String?, private val defValue: AreaAlbumListActivity.AreaType) : (Fragment?, KProperty<*>) -> AreaAlbumListActivity.AreaType {
    override fun invoke(fragment: Fragment?, property: KProperty<*>): AreaAlbumListActivity.AreaType {
        val name = this.name ?: property.name
        // The class check picks getParcelable when AreaType implements Parcelable and
        // getSerializable otherwise.
        val value = if (Parcelable::class.java.isAssignableFrom(AreaAlbumListActivity.AreaType::class.java)) {
            fragment?.arguments?.getParcelable<Parcelable>(name) as? AreaAlbumListActivity.AreaType
        } else {
            fragment?.arguments?.getSerializable(name) as? AreaAlbumListActivity.AreaType
        }
        return value ?: defValue
    }
}
