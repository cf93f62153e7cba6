/*
 * Shows the book album collection layout in an activity that opts out of MQTT.
 */
package com.ralbetec.jalnoren.android.story.device.book

import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.BaseActivity

class BookAlbumAreaCollectionActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.listen_device_activity_book_album_area_collect

    override fun needMqtt(): Boolean = false
}
