/*
 * Assembles the row handlers for this screen's paged list. @file:JvmName fixes the Java class name
 * under which the top-level function is visible.
 */
@file:JvmName("JalrivelResHandlers")

package com.ralbetec.jalnoren.android.story.device.jalrivel.res

import com.ralbetec.jalnoren.android.story.device.jalrivel.res.handler.JalrivelResRecommendItemHandler
import com.ralbetec.jalnoren.android.story.device.jalrivel.res.handler.JalrivelResUserDataHandler
import com.ralbetec.jalnoren.android.story.device.handler.DeviceJalrivelItemHandler
import com.ralbetec.jalnoren.android.story.recommend.v2.handler.RecommendAreaLineSpaceHandler
import com.ralbetec.jalnoren.android.story.recommend.v2.handler.RecommendHeaderItemHandler
import com.ralbetec.jalnoren.android.story.recommend.v2.handler.banner.RecommendBannerHandler
import com.ralbetec.jalnoren.android.story.recommend.v2.handler.banner.RecommendBannerPadHandler
import com.ralbetec.jalnoren.android.story.recommend.v2.handler.banner.RecommendPromoteHandler
import com.ralbetec.jalnoren.android.story.recommend.v2.handler.jalrivel.RecommendJalrivelLineWithTwoHandler
import com.ralbetec.jalnoren.android.story.recommend.v2.handler.jalrivel.RecommendJalrivelSingleLineHorizontalHandler
import com.ralbetec.jalnoren.base.brv.handler.CommonNoMoreDataHandler
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import app.view.isTablet

/**
 * Builds a new list on every call. The banner handler is picked at call time by isTablet(), so
 * tablets get the pad variant and other devices get the regular one. Only the two banner handlers
 * and the promote handler receive the host fragment; the rest are created without arguments.
 */
fun createPageHandlers(hostFragment: JalrivelResFragment): ArrayList<BasePageItemHandler<*>> {
    return arrayListOf(
            JalrivelResUserDataHandler(),
            if (isTablet()) RecommendBannerPadHandler(hostFragment) else RecommendBannerHandler(hostFragment),
            RecommendPromoteHandler(hostFragment),
            DeviceJalrivelItemHandler(),
            JalrivelResRecommendItemHandler(),
            RecommendHeaderItemHandler(),
            RecommendAreaLineSpaceHandler(),
            RecommendJalrivelLineWithTwoHandler(), //两个一行
            RecommendJalrivelSingleLineHorizontalHandler(), //一行1个，左右滑动
            CommonNoMoreDataHandler()
    )
}
