/*
 * Opens AudioDetailActivity for an online playlist, tagging the intent with the online-detail
 * key_type and copying every bundle entry into its extras.
 */
package com.ralbetec.ccc.servicerouter

import android.content.Intent
import android.os.Bundle
import action.ActionResponse
import action.BaseAction
import app.mqtt.manager.MqttManager
import com.ralbetec.ccc.ui.device.AudioDetailActivity

/**
 * 特性功能: 跳转到在线歌单
 */
class OpenOnlinePlaylistDetailAction : BaseAction("openOnlinePlaylistDetail") {
    override fun execute(data: Any?): ActionResponse {
        val bundle =
            data as? Bundle ?: return ActionResponse("no_impl")
        val context = MqttManager.getInstance().appContext
        val intent = Intent(context, AudioDetailActivity::class.java)
        intent.putExtra("key_type", "/navigation/detail_online")
        intent.putExtras(bundle)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)

        // The result comes from BaseAction's own execute once the activity has started.
        return super.execute(data)
    }
}
