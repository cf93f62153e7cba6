package com.ralbetec.jalnoren.android.story.ui.collection.handler

import com.ralbetec.jalnoren.android.story.device.jalrivel.JalrivelCourseItemHandler

/**
 * Adds nothing; all binding and click behaviour come from JalrivelCourseItemHandler.
 */
class CollectionJalrivelHandler : JalrivelCourseItemHandler() {


}
