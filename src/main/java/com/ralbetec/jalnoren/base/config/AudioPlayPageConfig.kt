/*
 * Describes an activity slot on the audio play page and decides, from two comma-separated album ID
 * lists, whether a given album shows it.
 */
package com.ralbetec.jalnoren.base.config

import com.ralbetec.jalnoren.core.mvp.BaseModel

data class AudioPlayPageConfig(
    val activityID: Int,//活动ID
    val activityName: String = "",//活动名称
    val activityIcon: String = "",//活动图标
    val parentCheckType: String = "",//家长验证类型
    val targetType:Int, //目标类型
    val activityH5Url:String = "",//活动页地址
    val albumIDs: String = "",//专辑ID，多个用逗号隔开，若与过滤专辑都为空，则全部展示
    val filterAlbumIDs: String = "",//过滤专辑id，多个用逗号隔开
):BaseModel(){
    fun canDisplay(albumId: String): Boolean{
        //判断音频所属专辑是否展示活动位置
        return when{
            albumIDs.isBlank() && filterAlbumIDs.isBlank() -> true //都没有，全部展示
            // A non-blank allow list wins and the filter list is then ignored; pieces are not
            // trimmed, so "1,2" matches "2" but "1, 2" does not.
            albumIDs.isNotBlank() -> {
                // albumIDs有专辑才展示活动位置
                albumIDs.split(",").contains(albumId)
            }
            else -> {
                // filterAlbumIDs有专辑过滤不展示活动位置
                return !(filterAlbumIDs.split(",").contains(albumId))
            }
        }
    }
}
