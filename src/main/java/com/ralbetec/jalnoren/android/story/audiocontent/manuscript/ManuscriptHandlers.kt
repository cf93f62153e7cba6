/*
 * Creates, on first access, the list of five page item handlers that ManuscriptFragment returns
 * from createPageHandlers. Because the list is top-level, every fragment instance shares the same
 * handler objects.
 */
package com.ralbetec.jalnoren.android.story.audiocontent.manuscript

import com.ralbetec.jalnoren.android.story.audiocontent.manuscript.handler.AudioContentHandler
import com.ralbetec.jalnoren.android.story.audiocontent.manuscript.handler.AudioDesHandler
import com.ralbetec.jalnoren.android.story.audiocontent.manuscript.handler.AudioPicHandler
import com.ralbetec.jalnoren.android.story.audiocontent.manuscript.handler.AudioSummaryHandler
import com.ralbetec.jalnoren.android.story.audiocontent.manuscript.handler.AudioTranslationHandler
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler

val _handlers: ArrayList<BasePageItemHandler<*>> by lazy {
    arrayListOf(
        AudioDesHandler(),
        AudioContentHandler(),
        AudioTranslationHandler(),
        AudioSummaryHandler(),
        AudioPicHandler()
    )
}
