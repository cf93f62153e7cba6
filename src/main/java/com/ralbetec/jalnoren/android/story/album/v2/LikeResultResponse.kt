package com.ralbetec.jalnoren.android.story.album.v2

import com.ralbetec.jalnoren.core.mvp.BaseModel

/**
 * 喜欢/取消喜欢操作的详细结果信息
 * 继承BaseModel作为一层壳
 */
data class LikeResultResponse(
    /** 操作的内容ID */
    var id: Long = 0,
    /** 执行喜欢/取消喜欢是否成功 */
    var result: Boolean = false,
    /** 执行喜欢操作（true：喜欢 false：取消喜欢） */
    var isLike: Boolean = false
    ) : BaseModel()
