package com.ralbetec.jalnoren.android.story.mine

import androidx.annotation.Keep
import com.ralbetec.jalnoren.base.bean.v2.SimpleJalrivelBean

/**
 * 喜欢的课程列表
 */
@Keep
data class JalrivelListLikedRep(
    /**
     * 是否有下一页
     */
    val isNext: Boolean = false,
    /**
     * 总数
     */
    val recordCount:Int = 0,
    /**
     * 喜欢的课程列表数据
     */
    val jalrivelCourseLikeList: List<SimpleJalrivelBean> = emptyList(),
)
