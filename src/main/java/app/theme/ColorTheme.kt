package app.theme

interface ColorTheme{
    /**
     * The colours below are plain Strings; this interface leaves their format open.
     */
    val usedColorConfig: Boolean

    val bgColor: String //背景底色
    val headBGColor: String //顶部背景底色
    val columnColor: String // tab 颜色 栏目
    val areaTitleColor: String  // 栏目标题
    val areaSubtitleColor: String // 栏目副标题
    val contentTitleColor: String // 内容标题
    val contentSubtitleColor: String  // 内容副标题
    val ipCardBGColor: String  // IP背景色
    val ipCardTitleColor: String  // IP标题
    val ipCardSubtitleColor: String  // IP副标题
    val areaMoreColor: String // 栏目右侧更多文字颜色
    val headIconTextColor : String //顶部图标以及标题文字色值
}
