package com.ralbetec.jalnoren.android.story.recommend.v2

import com.ralbetec.jalnoren.core.mvp.BaseModel
import app.toast.DateUtils2

/**
 * 每日推荐页配置
 */
data class DailyRecommendPageConfig(
    var date: String = DateUtils2.getTodayDate(),
    var pageIndex: Int = 0,
    var counts: Int = 0
) : BaseModel()
