/*
 * Holds one feedback submission's fields: tag text, message, option, picture strings and image
 * upload records, all starting empty.
 */
package com.ralbetec.jalnoren.android.story.setting.feedback.bean

import androidx.annotation.Keep
import app.upload.ImageUploadBean

@Keep
data class FeedbackBean(
    var feedbackTags: String? = "",
    var message:String? = "",
    var option:String? = "",
    val picList: MutableList<String> = mutableListOf(),
    var uploadBeanList: MutableList<ImageUploadBean> = mutableListOf(),
)
