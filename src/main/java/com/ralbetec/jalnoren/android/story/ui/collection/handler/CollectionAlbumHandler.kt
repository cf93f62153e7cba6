/*
 * Binds plain album items on a collection page by passing each one to the shared bindAlbum of
 * CollectionBaseAlbumHandler; null items are left unbound.
 */
package com.ralbetec.jalnoren.android.story.ui.collection.handler

import com.drake.brv.BindingAdapter.BindingViewHolder
import com.ralbetec.jalnoren.android.story.recommend.v2.AudioAlbumPageAreaData
import kotlin.reflect.KClass

class CollectionAlbumHandler : CollectionBaseAlbumHandler<AudioAlbumPageAreaData>() {

    override fun getItemClass(): KClass<out AudioAlbumPageAreaData> = AudioAlbumPageAreaData::class

    override fun BindingViewHolder.bindData(data: AudioAlbumPageAreaData?) {
        data ?: return
        bindAlbum(this, data)
    }
}
