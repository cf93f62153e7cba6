/*
 * Carries one mutable redirect URL; @Keep stops shrinking from removing or renaming it.
 */
package com.ralbetec.ccc.ui.config.bean

import androidx.annotation.Keep

@Keep
data class MallGuideEntity(var redirecturl: String = "")
