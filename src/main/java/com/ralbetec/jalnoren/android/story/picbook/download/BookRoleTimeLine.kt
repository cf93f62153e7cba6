/*
 * Links a role and a picture to a startTime to endTime span, and endTime defaults to zero when
 * omitted.
 */
package com.ralbetec.jalnoren.android.story.picbook.download

import com.ralbetec.jalnoren.core.mvp.BaseModel

data class BookRoleTimeLine(var md5: String,
                            var startTime: Int,
                            var endTime: Int = 0,
                            var pictureId: Int,
                            var roleId: Int):BaseModel()
