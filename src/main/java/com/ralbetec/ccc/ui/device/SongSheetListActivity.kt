/*
 * Hosts the song sheet list screen and turns off BaseActivity's MQTT need.
 */
package com.ralbetec.ccc.ui.device

import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.BaseActivity

class SongSheetListActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.selsaria_activity_song_sheet_list
    }

    /**
     * Returning false tells BaseActivity that this screen needs no MQTT.
     */
    override fun needMqtt(): Boolean {
        return false
    }
}
