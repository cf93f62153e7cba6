package com.ralbetec.jalnoren.android.story.recommend.v2

/** 频道（年龄段）变更事件：首页按当前年龄段重新加载栏目。 */
class ChangeChannelEvent
