/*
 * Data model holding two lists, both empty when not supplied.
 */
package com.ralbetec.jalnoren.story.account.bean

import com.ralbetec.jalnoren.core.mvp.BaseModel
import java.util.ArrayList

/**
 * albumItems holds plain integers, while audioItems holds AudioItem objects.
 */
data class PurchasedListRsp (var albumItems: ArrayList<Int> = ArrayList(), var audioItems: ArrayList<AudioItem> = ArrayList()) : BaseModel()
