/*
 * Data record carrying four URL strings for lyric and sound resources.
 */
package com.ralbetec.jalnoren.android.story.picbook.book.beans

import com.ralbetec.jalnoren.core.mvp.BaseModel

data class SourceUrl(var contentLrcUrl: String, var desSoundUrl: String, var lrcUrl: String, var nameSoundUrl: String) : BaseModel()
