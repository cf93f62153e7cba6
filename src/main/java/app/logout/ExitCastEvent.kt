/*
 * Event data holding a device ID, empty by default, and an exitAll flag.
 */
package app.logout

data class ExitCastEvent(

        val deviceID: String = "",

        val exitAll: Boolean
) {

    override fun toString(): String = "deviceID: " + deviceID + "; exitAll: " + exitAll
}
