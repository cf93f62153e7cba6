package com.ralbetec.ccc.ui.event

import androidx.annotation.Keep

/**
 *
 * 是否可以切换
 */
@Keep
class PageChangeEnableEvent(val isEnable: Boolean)
