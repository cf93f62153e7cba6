package com.ralbetec.jalnoren.android.story.recommend.v2

import android.os.Bundle

/** 跳转首页的事件：bundle 是交给首页处理的跳转参数（action "toTab"/"toColumn"）。 */
class TurnHomeEvent(val bundle: Bundle?)
