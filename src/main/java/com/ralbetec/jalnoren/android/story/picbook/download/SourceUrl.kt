/*
 * Holds four URL strings; each defaults to empty, so no-argument construction works.
 */
package com.ralbetec.jalnoren.android.story.picbook.download

import com.ralbetec.jalnoren.core.mvp.BaseModel

data class SourceUrl(var contentLrcUrl: String = "",
                var desSoundUrl: String = "",
                var lrcUrl: String = "",
                var nameSoundUrl: String = "") : BaseModel()
