/*
 * Exposes per-device playback control and status to callers that look it up as an ARouter
 * provider. Action lookups go through PlayControllerCache. The audio ID and play state come from
 * DeviceMediaSuperManager's play info for the same device ID.
 */
package com.ralbetec.ccc.mall.player.v3.player

import android.content.Context
import app.elrezo.ElreZoAction
import app.elrezo.ElreZoInfoSource
import com.alibaba.android.arouter.facade.template.IProvider
import com.ralbetec.ccc.mall.player.v3.DeviceMediaSuperManager

class ElreZoActionForARoute : IProvider, ElreZoInfoSource {

    override fun init(context: Context?) {

    }

    /**
     * 获取设备对应的IBaseElreZoAction
     * @param deviceID String
     * @return IBaseElreZoAction?
     */
    override fun getIBaseElreZoAction(deviceID: String): ElreZoAction? {
        return PlayControllerCache.getOrCreate(deviceID)
    }

    /**
     * audioId
     */
    override fun getElreZoAudioId(deviceID: String): String {
        // A null currentAudio becomes an empty string, so the non-null return type holds.
        return DeviceMediaSuperManager.getInstance().getPlayInfo(deviceID).currentAudio ?: ""
    }

    /**
     * 播放状态
     * @return Int
     */
    override fun getElreZoStatusState(deviceID: String): Int {
        return DeviceMediaSuperManager.getInstance().getPlayInfo(deviceID).state
    }

}
