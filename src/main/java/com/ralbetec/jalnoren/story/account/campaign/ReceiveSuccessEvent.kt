package com.ralbetec.jalnoren.story.account.campaign

/**
 * 特权领取成功
 */
class ReceiveSuccessEvent
