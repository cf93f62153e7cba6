/*
 * Event holding one audio ID, which defaults to an empty string.
 */
package app.model2

data class AudioQualityChangeEvent(val audioID: String = "")
