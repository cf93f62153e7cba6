/*
 * Data model for one role: id, name, header URL and GIF URL.
 */
package com.ralbetec.jalnoren.android.story.picbook.download

import com.ralbetec.jalnoren.core.mvp.BaseModel

data class Role(var gifUrl: String = "", var headerUrl: String = "", var roleID: Int = 0,var roleName:String = "") : BaseModel()
