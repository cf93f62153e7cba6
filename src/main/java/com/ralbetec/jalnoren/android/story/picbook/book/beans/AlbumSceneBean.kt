package com.ralbetec.jalnoren.android.story.picbook.book.beans

import com.ralbetec.jalnoren.core.mvp.BaseModel

/**
 * Description: 相册相关场景数据
 */
data class AlbumSceneBean(

    var img: String? = null,

    var img2: String? = null,

    var name: String? = null

) : BaseModel()
