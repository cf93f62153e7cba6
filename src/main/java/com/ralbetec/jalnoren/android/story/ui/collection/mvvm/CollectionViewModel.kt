/*
 * Filters and fills in each parsed area item before it reaches the collection list. Only
 * audio-ref, audio-album and JalrivelCourse items are added to dataList, and any other type is
 * dropped.
 */
package com.ralbetec.jalnoren.android.story.ui.collection.mvvm

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.ralbetec.jalnoren.android.story.album.v2.api.AbsCollectionViewModel
import com.ralbetec.jalnoren.android.story.price.PriceIconResolver
import com.ralbetec.jalnoren.android.story.recommend.v2.AudioAlbumPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.AudioRefPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.BasePageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.JalrivelCoursePageAreaData
import com.ralbetec.jalnoren.base.bean.v2.AreaDataItem

class CollectionViewModel(ctx: Context, lifecycleOwner: LifecycleOwner) :
    AbsCollectionViewModel(ctx, lifecycleOwner) {

    override fun parseItemData(
        fieldData: BasePageAreaData,
        dataList: MutableList<BasePageAreaData>,
        dataItem: AreaDataItem,
        collectionID: String
    ) {
        // Items of any other type never reach dataList, so the fragment never receives them.
        if (fieldData is AudioRefPageAreaData || fieldData is AudioAlbumPageAreaData || fieldData is JalrivelCoursePageAreaData) {
            if (fieldData is AudioRefPageAreaData) {
                fieldData.collectionID = collectionID.orEmpty()
                // The cover tag comes from the item's mark tag together with the reference price,
                // publish type, price and price info.
                fieldData.coverTag = PriceIconResolver.getAudioIcon(
                    dataItem.markTag,
                    fieldData.refPrice,
                    fieldData.publishType,
                    fieldData.price,
                    fieldData.priceInfo
                )
            } else if (fieldData is AudioAlbumPageAreaData) {
                // Name and ID are taken from dataItem only when missing. For example, albumID 0
                // with id "123" becomes 123, while a non-numeric id leaves 0.
                if (fieldData.albumName.isEmpty()) {
                    fieldData.albumName = dataItem.title
                }
                if (fieldData.albumID == 0L) {
                    fieldData.albumID = dataItem.id.toLongOrNull() ?: 0
                }
            }
            // JalrivelCourse items are added unchanged.
            dataList.add(fieldData)
        }
    }
}
