/*
 * Hosts the radio station screen from its layout, with a transparent status bar and no MQTT
 * connection. It also keeps the radio auto-play switch and its tips flag in the app cache.
 */
package com.ralbetec.jalnoren.android.story.ui.radiostation

import app.cache.store.AppCache
import app.statusbar.StatusBarStyle
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.BaseActivity

/**
 * <pre>
 *     desc   :电台详情页
 * </pre>
 */
class RadioStationActivity : BaseActivity() {

    companion object {
        const val EXTRA_ALBUM_ID = "albumID"
        const val EXTRA_AUDIO_JSON = "audioBean"
        const val EXTRA_AUTO_PLAY = "auto_play"

        private const val RADIO_AUTO_PLAY: String = "key_of_switch_radio_auto_play"
        private const val RADIO_AUTO_PLAY_TIPS: String = "key_of_switch_radio_auto_play_tips"

        /**
         * Both flags read as false until they are set, because false is the default passed to
         * AppCache.
         */
        fun isAutoPlayEnabled(): Boolean = AppCache.getBoolean(RADIO_AUTO_PLAY, false)

        fun isAutoPlayTipsEnabled(): Boolean = AppCache.getBoolean(RADIO_AUTO_PLAY_TIPS, false)

        fun setAutoPlayEnabled(value: Boolean) = AppCache.putBoolean(RADIO_AUTO_PLAY, value)

        fun setAutoPlayTipsEnabled(value: Boolean) = AppCache.putBoolean(RADIO_AUTO_PLAY_TIPS, value)
    }

    /**
     * Reapplies the light status bar on every resume, so the style holds after returning from
     * other screens.
     */
    override fun onResume() {
        super.onResume()
        StatusBarStyle.setStatusBarLight(this, true)
    }

    override fun needMqtt() = false

    override fun getLayoutId(): Int = R.layout.listen_activity_radio_station

    override fun getDefaultBarColor(): Int = R.color.transparent

    override fun isStatusBarDarkFont(): Boolean {
        return false
    }
}
