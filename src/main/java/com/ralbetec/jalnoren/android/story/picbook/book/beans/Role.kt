package com.ralbetec.jalnoren.android.story.picbook.book.beans

import com.ralbetec.jalnoren.core.mvp.BaseModel

/**
 * 人物 bean
 */
data class Role(var gifUrl: String, var heaerUrl: String, var roleID: Int, var roleName: String) : BaseModel()
