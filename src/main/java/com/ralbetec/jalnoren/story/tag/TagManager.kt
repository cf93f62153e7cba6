/*
 * A lazily created, synchronized singleton that owns one AudioTagRepository. It filters
 * comma-separated tag names down to those whose idPath contains the ID of the tag named "目标标签".
 * loadDefaultTags must fill the list first; until then, input passes through unchanged.
 */
package com.ralbetec.jalnoren.story.tag

class TagManager private constructor() {
    
    private val tagRepository = AudioTagRepository()
    
    fun resolveTargetTags(operationTag: String): String {
        val audioTagList = tagRepository.audioTagList
        if (audioTagList.isEmpty()) {
            return operationTag
        }
        // If no tag has that name, the input is returned unfiltered.
        val targetTag = audioTagList.firstOrNull { it.audioTagName == "目标标签" } ?: return operationTag
        val resolvedTargetTags = StringBuffer("")
        val array = operationTag.split(",")
        array.forEach {
            if (it.isNotEmpty()) {
                val tag = audioTagList.firstOrNull { t -> t.audioTagName == it }
                val tagId = targetTag.audioTagID
                // The ID must be a whole element of idPath. For example, with target ID 7, idPath
                // "1,7,12" keeps the name but "1,17" drops it. Unknown names are dropped, and
                // order is preserved.
                if (tag?.idPath?.split(",")?.contains(tagId.toString()) == true) {
                    if (resolvedTargetTags.isNotEmpty()) {
                        resolvedTargetTags.append(",")
                    }
                    resolvedTargetTags.append(it)
                }
            }
        }
        return resolvedTargetTags.toString()
    }
    
    fun loadDefaultTags() {
        tagRepository.loadAudioTags("55")
    }
    
    companion object {
        
        @JvmStatic
        fun getInstance(): TagManager {
            return lazyInstance.value
        }
        
        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { TagManager() }
    }
}
