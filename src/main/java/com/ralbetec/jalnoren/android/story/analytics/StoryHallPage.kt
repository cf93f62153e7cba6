package com.ralbetec.jalnoren.android.story.analytics

/**
 * 熏听馆页面信息
 */
object StoryHallPage : PageInfo("熏听馆","")
