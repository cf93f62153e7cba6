package com.ralbetec.jalnoren.android.story.picbook.book.beans

import com.ralbetec.jalnoren.core.mvp.BaseModel

/**
 * Desc：书籍详情中服务器数据
 */
data class PicDetailInfoServerBean(var ageTag:String,var albumID:Int, var albumName:String, var audioAuthor:String, var audioDes:String,
                                   var audioLrc:String, var audioType:Int, var bookType:Int,var cateID:Int, var commentCount:String,
                                   var content:String, var contentDataArray:Any, var goType:Int, var iconType:Int, var id:Int,
                                   var img:String, var isLike:Boolean, var name:String, var playCount:String, var playTime:String,
                                   var publishType:Int, var skip:Double, var sort:Int, var sortIndex:Int,
                                   var summary:String, var time:Int,var translation:String) :BaseModel()
