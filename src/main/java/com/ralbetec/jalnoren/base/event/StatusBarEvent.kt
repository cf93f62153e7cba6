package com.ralbetec.jalnoren.base.event

/** The soft keyboard's height changed (0 when it closed), for views that sit above it. */
class StatusBarEvent(val height: Int)
