package com.ralbetec.jalnoren.android.story.recommend.v2

import com.ralbetec.ccc.nfc.doll.DollRoleInfo
import com.ralbetec.ccc.nfc.doll.SimpleAlbumInfo
import com.ralbetec.ccc.nfc.doll.SimpleDollRoleInfo

/**
 * 类描述：设备公仔区域数据类
 */
data class DeviceDollRoleAreaData(
    /** 公仔IPID **/
    val dollIPID: Int = 0,
    /** 公仔编码 **/
    val dollRoleCode: Int = 0,
    /** 公仔名字 **/
    val dollRoleName: String = "",
    /** 公仔概述 **/
    val summary: String = "",
    /** 公仔图片 **/
    var picUrl: String = "",
    /** 公仔角色图片 **/
    var dollRolePic: String = "",
    /** 播单信息 **/
    val albumInfo: SimpleFieldAlbumInfo = SimpleFieldAlbumInfo()
) : BasePageAreaData() {
    /** 绑定了公仔 **/
    var isBind: Boolean = false

    /** 需要更新 **/
    var isNeedUpdate: Boolean = false

    /**
     * 获取公仔角色信息
     */
    fun getDollRoleInfo(): DollRoleInfo {
        // picUrl is not carried over; dollRolePic is.
        return DollRoleInfo().apply {
            this.dollIPID = this@DeviceDollRoleAreaData.dollIPID
            this.dollRoleCode = this@DeviceDollRoleAreaData.dollRoleCode
            this.dollRoleName = this@DeviceDollRoleAreaData.dollRoleName
            this.dollRolePic = this@DeviceDollRoleAreaData.dollRolePic
            this.summary = this@DeviceDollRoleAreaData.summary
            // Always exactly one album entry, built from albumInfo even when its fields are still
            // defaults.
            this.dollAlbumList = listOf(
                SimpleAlbumInfo(
                    this@DeviceDollRoleAreaData.albumInfo.albumID,
                    this@DeviceDollRoleAreaData.albumInfo.albumName
                )
            )
        }
    }

    /**
     * 获取nfc播放或解锁公仔播单的提示文字
     */
    fun getNfcTips(): String {
        // A blank or null album name hides the tip and returns an empty string; otherwise the
        // quoted text is the album name.
        if (!albumInfo.albumName.isNullOrBlank()) {
            return StringBuilder().apply {
                // Bound dolls get the play wording, unbound ones the unlock wording.
                append(if (isBind) "播放公仔播单“" else "解锁公仔播单“")
                append(albumInfo.albumName)
                append("”")
            }.toString()
        } else {
            // 播单名为空 则不显示
            return ""
        }
    }

    /**
     * 判断新数据无需更新且 公仔IPID 与 公仔编码dollRoleCode 相同 忽略 绑定 标识
     */
    fun isSame(newItem: DeviceDollRoleAreaData) =
        !newItem.isNeedUpdate && (dollIPID == newItem.dollIPID && dollRoleCode == newItem.dollRoleCode)

    /**
     * 判断公仔信息是否一致
     */
    fun judgeBind(simple: SimpleDollRoleInfo) =
        simple.dollIPID == dollIPID && simple.dollRoleCode == dollRoleCode
}
