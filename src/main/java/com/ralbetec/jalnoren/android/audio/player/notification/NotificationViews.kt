/*
 * Builds the notification's expanded and standard RemoteViews from two layouts, each bound to the
 * calling app's package name.
 */
package com.ralbetec.jalnoren.android.audio.player.notification

import android.content.Context
import android.widget.RemoteViews
import com.ralbetec.jalnoren.story.audio.R

fun createBigPlayView(ctx: Context): RemoteViews {
    return RemoteViews(ctx.packageName, R.layout.audio_view_notify_play_big)
}

fun createPlayView(ctx: Context): RemoteViews {
    return RemoteViews(ctx.packageName, R.layout.audio_view_notify_play)
}
