package com.ralbetec.jalnoren.base.analysis

/**
 * Description:热启动
 *
 */
object HotStartType : LaunchType("热启动")
