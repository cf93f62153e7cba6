/*
 * Pairs picture id and role id with a millisecond start time.
 */
package com.ralbetec.jalnoren.android.story.picbook.download

import com.ralbetec.jalnoren.core.mvp.BaseModel

data class RoleTime(var pictureID: Int = 0, var roleID :Int = 0, var startMilliTime: Int = 0) : BaseModel()
