package com.ralbetec.jalnoren.base.bean

import com.ralbetec.jalnoren.core.mvp.BaseModel

/**
 * <p>
 *     不喜欢对象
 */
open class UnLikeRequest(
    val sourceIDs: String,
    val sourceType: Int,
) : BaseModel()
