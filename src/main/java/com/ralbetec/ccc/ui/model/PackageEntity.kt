/*
 * Holds a single package name, which defaults to empty when none is given.
 */
package com.ralbetec.ccc.ui.model

import androidx.annotation.Keep

@Keep
data class PackageEntity(
    val packageName: String = ""
)
