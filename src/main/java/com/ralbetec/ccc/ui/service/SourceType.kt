package com.ralbetec.ccc.ui.service

/**
 * @Description   资源类型
 */
enum class SourceType(val sourceType: String) {

    /** 书点  */
    BOOK_POINT("1"),

    /** 专辑  */
    AUDIO_ALBUM("2"),

    /** 课程  */
    SCHEDULE_LESSON("3"),

    /** 自定义  */
    AUDIO_CUSTOM("4")
}
