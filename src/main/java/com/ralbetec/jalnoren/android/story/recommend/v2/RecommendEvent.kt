package com.ralbetec.jalnoren.android.story.recommend.v2

import android.os.Bundle

/** 深链打开推荐页内容的事件：bundle 是深链带来的参数。 */
class RecommendEvent(val bundle: Bundle?)
