package com.ralbetec.jalnoren.base.analysis

/**
 * 冷启动
 */
object ColdLaunch : LaunchType("冷启动")
