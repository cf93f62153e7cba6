package com.ralbetec.jalnoren.android.story.picbook.book.beans

import com.ralbetec.jalnoren.core.mvp.BaseModel
import java.util.ArrayList

/**
 * 绘本页面的信息
 */
data class PicPlayContentBean(

    var pictureUrl: String = "",

    var startTime: Int = 0,

    var pageIndex: Int = 0,

    var lrcPageList: List<LrcPageBean> = ArrayList()

) : BaseModel(){

}
