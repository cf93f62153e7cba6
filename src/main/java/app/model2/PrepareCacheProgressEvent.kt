/*
 * Event holding cache-preparation progress for one audio ID as a float percent.
 */
package app.model2

data class PrepareCacheProgressEvent(val audioID: String = "", val percent: Float = 0f)
