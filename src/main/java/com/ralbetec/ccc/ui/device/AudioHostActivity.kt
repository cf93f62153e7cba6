/*
 * Hosts the audio pages and, on destroy, removes a DeviceFileCache handler and an
 * AudioDownloadQuery handler from the shared HandlerRegistry.
 */
package com.ralbetec.ccc.ui.device

import app.device.files.DeviceFileCache
import app.branorio.AudioDownloadQuery
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.BaseActivity
import com.ralbetec.ccc.ui.cache.HandlerRegistry

/**
 * 音频宿主Activity
 */
class AudioHostActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.selsaria_activity_dev_audio_host
    }

    override fun onDestroy() {
        super.onDestroy()
        val lazyInstance = HandlerRegistry.instance
        // Only the first registered DeviceFileCache is removed; any others stay registered.
        val query1 = lazyInstance.getHandlers().filterIsInstance<DeviceFileCache>().firstOrNull()
        // Nothing happens when no handler of this type is registered.
        if (query1 != null) {
            lazyInstance.unregister(query1)
        }
        val lazyInstance1 = HandlerRegistry.instance
        // Same rule as above, applied to AudioDownloadQuery handlers.
        val query = lazyInstance1.getHandlers().filterIsInstance<AudioDownloadQuery>().firstOrNull()
        if (query != null) {
            lazyInstance1.unregister(query)
        }
    }
}
