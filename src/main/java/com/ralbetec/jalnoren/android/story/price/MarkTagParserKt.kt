package com.ralbetec.jalnoren.android.story.price

/**
 * 从现有基础数据解析出最适合展示的 [MarkTag]
 */
fun fromMarkTag(markTag: String): MarkTag = when {
    // The first match wins, so "热,限免" yields FreeTag. Segments must match exactly and are not
    // trimmed, so "热门" and " 热" never match "热".
    markTag.containsTag("限免") -> FreeTag()
    markTag.containsTag("提前听") -> ListenBeforeTag()
    markTag.containsTag("独家") -> ExclusiveTag()
    markTag.containsTag("新") -> NewTag()
    markTag.containsTag("热") -> HotTag()
    markTag.containsTag("荐") -> RecommendTag()
    markTag.containsTag("连载") -> ContinueTag()
    else -> NoTag
}

/**
 * 检查标签字符串中是否包含指定标签
 *
 * 解析规则：
 * - 若包含逗号（,）：按逗号分割，完全匹配任一段
 * - 若不包含逗号：完全匹配
 *
 * 示例：
 * "热" → ["热"] → 匹配"热" ✓
 * "热,免费" → ["热","免费"] → 匹配"热" ✓, 匹配"免费" ✓
 * "免费" → ["免费"] → 匹配"免费" ✓, 匹配"热" ✗
 */
private fun String.containsTag(target: String): Boolean {
    // 按逗号分割后判断是否包含目标段
    return split(",").contains(target)
}
