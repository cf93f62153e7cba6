/*
 * Lists four prompts asking the user to bind a device, each with a title, body text,
 * confirm-button label and learn-more entry. The learn-more entry comes from ConfigCache using a
 * per-type key. Each constant's content points to one of the string properties declared at the
 * bottom. APP_PLAY and ADD_AUDIO share the same title, button and body text but use different
 * learn-more keys.
 */
package com.ralbetec.ccc.ui.bean

import app.config4.ConfigCache

enum class BindTipType {

    APP_PLAY {
            override val title: String
                get() = "请先绑定设备"
            override val content: String
                get() = APP_PLAY_CONTENT

            override val OKButton: String
                get() = "去绑定"

        // A getter, so every access queries ConfigCache again rather than caching the result.
        override val urlInformation: Pair<Int, String?>
            get() = ConfigCache.instance.getGuideTemplateInfo("0", "appPlayDeviceLearnMore")

    },
    JALRIVEL {
            override val title: String
                get() =  "请先绑定点读笔"
            override val content: String
                get() = JALRIVEL_CONTENT
            override val OKButton: String
                get() = "绑定点读笔"

        override val urlInformation: Pair<Int, String?>
            get() = ConfigCache.instance.getGuideTemplateInfo("0", "jalrivelDeviceLearnMore")
        },
    ADD_AUDIO {
        override val title: String
            get() = "请先绑定设备"
        override val content: String
            get() = ADD_AUDIO_CONTENT
        override val OKButton: String
            get() = "去绑定"

        override val urlInformation: Pair<Int, String?>
            get() = ConfigCache.instance.getGuideTemplateInfo("0", "audioDeviceLearnMore")
    },
    BOOK_PACKAGE {
        override val title: String
            get() =  "请先绑定点读笔"
        override val content: String
            get() = BOOK_PACKAGE_CONTENT
        override val OKButton: String
            get() = "去绑定"

        override val urlInformation: Pair<Int, String?>
            get() = ConfigCache.instance.getGuideTemplateInfo("0", "bookDeviceLearnMore")
    };

    abstract val title: String
    abstract val content: String
    abstract val OKButton: String
    abstract val urlInformation: Pair<Int, String?>
    /**
     * These are member properties, so every enum constant holds its own copy. Each constant's
     * content override picks the matching one.
     */
    val APP_PLAY_CONTENT = "绑定点读笔或故事机才可使用该功能"

    val JALRIVEL_CONTENT = "当前账号还未绑定点读笔，绑定后可使用点读笔定时播放App添加的熏听计划，宝宝反复磨耳朵，潜移默化积累小知识"

    val ADD_AUDIO_CONTENT = "绑定点读笔或故事机才可使用该功能"

    val BOOK_PACKAGE_CONTENT = "绑定点读笔后可使用该功能"
}
