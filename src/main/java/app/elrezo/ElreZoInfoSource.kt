/*
 * Per-device lookup of an audio ID, an ElreZoAction and an integer status.
 */
package app.elrezo

interface ElreZoInfoSource {
    fun getElreZoAudioId(deviceID: String): String?
    fun getIBaseElreZoAction(deviceID: String): ElreZoAction?
    fun getElreZoStatusState(deviceID: String): Int
}
