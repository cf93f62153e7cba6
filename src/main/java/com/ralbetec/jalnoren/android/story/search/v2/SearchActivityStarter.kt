/*
 * Starts SearchActivity from any Context and passes the show_player_bar extra set to true.
 */
package com.ralbetec.jalnoren.android.story.search.v2

import android.content.Context
import android.content.Intent

/**
 * 启动搜索页面
 */
fun Context.startSearchActivity() {
    val intent = Intent(this, SearchActivity::class.java)
    //携带参数，给SearchActivity
    intent.putExtra("show_player_bar", true)
    startActivity(intent)
}
