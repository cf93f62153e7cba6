/*
 * Binds device album items on a collection page through the shared bindAlbum, which accepts them
 * because DeviceAudioAlbumPageAreaData meets the base class's AudioAlbumPageAreaData bound; null
 * items are skipped.
 */
package com.ralbetec.jalnoren.android.story.ui.collection.handler

import com.drake.brv.BindingAdapter.BindingViewHolder
import com.ralbetec.jalnoren.android.story.recommend.v2.AudioRefPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.DeviceAudioAlbumPageAreaData
import kotlin.reflect.KClass

class CollectionDeviceAlbumHandler : CollectionBaseAlbumHandler<DeviceAudioAlbumPageAreaData>() {

    override fun getItemClass(): KClass<out DeviceAudioAlbumPageAreaData> = DeviceAudioAlbumPageAreaData::class

    override fun BindingViewHolder.bindData(data: DeviceAudioAlbumPageAreaData?) {
        data ?: return
        bindAlbum(this, data)
    }
}
