/*
 * Filters a comma-separated tag string through the TagManager singleton.
 */
package com.ralbetec.jalnoren.story.tag

fun String.applyTagFilter(): String {
    return TagManager.getInstance().resolveTargetTags(this)
}
