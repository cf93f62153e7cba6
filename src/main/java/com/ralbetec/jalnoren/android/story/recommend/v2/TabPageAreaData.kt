package com.ralbetec.jalnoren.android.story.recommend.v2

/*
*页面的组件
 */
data class TabPageAreaData(
 val tabName: String,
 val dataList: List<BasePageAreaData>,
 val headerData: AreaHeaderData?,
 val subTitle: String,
 val guidePic: String,
):BasePageAreaData()
