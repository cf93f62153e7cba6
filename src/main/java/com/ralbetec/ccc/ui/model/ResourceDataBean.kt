/*
 * Declares an open class with no members so other classes can extend it; @Keep keeps it from being
 * removed.
 */
package com.ralbetec.ccc.ui.model

import androidx.annotation.Keep

@Keep
open class ResourceDataBean
