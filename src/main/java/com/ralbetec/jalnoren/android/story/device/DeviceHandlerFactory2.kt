/*
 * Builds the item handler list for a page hosted by the given fragment: four handlers in a fixed
 * order, where the bottom placeholder and role list handlers receive the host fragment and the
 * other two are created without arguments.
 */
@file:JvmName("DeviceHandlerFactory2")

package com.ralbetec.jalnoren.android.story.device

import com.ralbetec.jalnoren.android.story.device.handler.DollRoleListHandler
import com.ralbetec.jalnoren.android.story.recommend.v2.BasePageFragment
import com.ralbetec.jalnoren.android.story.recommend.v2.handler.RecommendAreaLineSpaceHandler
import com.ralbetec.jalnoren.android.story.recommend.v2.handler.RecommendBottomPlaceholderHandler
import com.ralbetec.jalnoren.android.story.recommend.v2.handler.RecommendHeaderItemHandler
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler

/**
 * 创建item构建类
 */
fun createHandlers(hostFragment: BasePageFragment<*>): ArrayList<BasePageItemHandler<*>> {
    // arrayListOf returns a new list on every call, so a caller can reorder or extend its own list
    // without affecting other pages, and the order given here is the order the handlers are
    // registered in.
    return arrayListOf(
        RecommendHeaderItemHandler(),
        RecommendAreaLineSpaceHandler(),
        RecommendBottomPlaceholderHandler(hostFragment, 0, "设备"),
        DollRoleListHandler(hostFragment)
    )
}
