package com.ralbetec.jalnoren.story.account.campaign

/**
 * 请求关闭界面
 */
class CloseActivityEvent
