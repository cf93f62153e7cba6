/*
 * Wraps an ordered list of hybrid picture-book items as one model.
 */
package com.ralbetec.jalnoren.android.story.picbook.book.beans

import com.ralbetec.jalnoren.core.mvp.BaseModel
import java.util.ArrayList

data class PicPicHybridBeanList(

    var list: ArrayList<PicHybridBean>
) : BaseModel()
