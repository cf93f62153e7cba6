package com.ralbetec.jalnoren.android.story.picbook.download

import com.ralbetec.jalnoren.core.mvp.BaseModel

/**
 * 绘本角色
 */
data class BookRole(
            var id:Int,
            var md5:String,
            var name:String,
            var imgUrl:String,
            var imgPath:String,
            var gifImgUrl:String,
            var gifImgPath:String
    ):BaseModel()
