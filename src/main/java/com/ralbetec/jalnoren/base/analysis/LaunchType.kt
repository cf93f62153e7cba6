package com.ralbetec.jalnoren.base.analysis

/**
 * Description: app启动类型
 *
 */
sealed class LaunchType(val name: String)
