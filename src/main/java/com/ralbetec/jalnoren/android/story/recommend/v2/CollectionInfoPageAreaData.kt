/*
 * Page area data for a collection, holding a reference data code, collection ID and title that
 * each default to an empty string.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2

import com.ralbetec.jalnoren.android.story.recommend.v2.command.CollectionInfoClickCommand

class CollectionInfoPageAreaData(

    var refDataCode:String ="",

     var collectID:String = "",

     var title:String = ""
) : BaseAlbumPageAreaData(){

    /**
     * Built once on first access and then reused, so every read of clickCommand returns the same
     * command bound to this instance.
     */
    private val mClickCommand : CollectionInfoClickCommand by lazy { CollectionInfoClickCommand(this) }
    override val clickCommand: CollectionInfoClickCommand
        get() = mClickCommand

}
