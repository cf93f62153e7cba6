/*
 * Presenter for purchase counts; it creates a MineApiHolder in counter when constructed and
 * declares nothing else.
 */
package com.ralbetec.jalnoren.android.story.mine.mvp

import com.ralbetec.jalnoren.core.mvp.BasePresenter

/**
 * @desc 购买统计 Presenter
 */
class PurchasedTypeCountsPresenter : BasePresenter<`PurchasedTypeCountsContract$View`>(),
        `PurchasedTypeCountsContract$Presenter` {
    private val counter = MineApiHolder()
}
