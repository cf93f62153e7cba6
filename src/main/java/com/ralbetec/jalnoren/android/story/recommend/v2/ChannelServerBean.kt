/*
 * Wraps the list of channels, each carrying its own column entries.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2

import com.ralbetec.jalnoren.core.mvp.BaseModel

data class ChannelServerBean(
    var data: List<ChannelBean>
):BaseModel()
