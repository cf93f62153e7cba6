/*
 * Declares no members, so any instance is equal only to itself.
 */
package com.ralbetec.ccc.ui.model.page

import androidx.annotation.Keep

@Keep
class PageFieldData
