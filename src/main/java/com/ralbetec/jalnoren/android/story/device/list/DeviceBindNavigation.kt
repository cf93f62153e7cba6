/*
 * Opens DeviceBindListActivity from any Context with an explicit intent.
 */
package com.ralbetec.jalnoren.android.story.device.list

import android.content.Context
import android.content.Intent

fun Context.startDeviceBindListActivity() {
    this.startActivity(
        Intent(this, DeviceBindListActivity::class.java)
    )
}
