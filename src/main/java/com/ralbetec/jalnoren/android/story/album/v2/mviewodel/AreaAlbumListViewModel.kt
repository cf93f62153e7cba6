/*
 * Turns each area item into list entries for a collection view model. In audio-list mode, the
 * incoming field data is wrapped as an audio list entry, titled from the item and given a price
 * cover tag. In any other mode, the field data is appended unchanged. albumType must be set before
 * parsing starts, because it defaults to UNKNOWN.
 */
package com.ralbetec.jalnoren.android.story.album.v2.mviewodel

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.ralbetec.jalnoren.android.story.album.v2.AreaAlbumListActivity.AreaType
import com.ralbetec.jalnoren.android.story.album.v2.api.AbsCollectionViewModel
import com.ralbetec.jalnoren.android.story.price.PriceIconResolver
import com.ralbetec.jalnoren.android.story.recommend.v2.AudioListPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.AudioRefPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.BasePageAreaData
import com.ralbetec.jalnoren.base.bean.v2.AreaDataItem

class AreaAlbumListViewModel (ctx: Context, lifecycleOwner: LifecycleOwner) : AbsCollectionViewModel(ctx, lifecycleOwner) {

    //内容类型
    var albumType: AreaType = AreaType.UNKNOWN

    override fun parseItemData(
        fieldData: BasePageAreaData,
        dataList: MutableList<BasePageAreaData>,
        dataItem: AreaDataItem,
        extra: String
    ) {
        // In this branch fieldData must be an AudioRefPageAreaData, or the cast on the next line
        // throws ClassCastException.
        if (albumType == AreaType.AUDIO_LIST) { //音频列表
            val data = AudioListPageAreaData(fieldData as AudioRefPageAreaData, dataItem.title)
            data.delegate.title = dataItem.title
            dataList.add(
                data.also {
                    // The tag is computed after wrapping, so it reads the price fields from the
                    // wrapped delegate and combines them with the item's mark tag.
                    it.delegate.coverTag = PriceIconResolver.getAudioIcon(
                        dataItem.markTag,
                        it.delegate.refPrice,
                        it.delegate.publishType,
                        it.delegate.price,
                        it.delegate.priceInfo
                    )
                }
            )
        } else {
            dataList.add(fieldData)
        }
    }
}
