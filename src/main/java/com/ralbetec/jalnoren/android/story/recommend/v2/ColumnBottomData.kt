/*
 * Bottom text and route for a column, both empty by default.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2

import androidx.annotation.Keep

@Keep
data class ColumnBottomData(
    var bottomText: String = "",
    var bottomRoute: String = ""
)
