package app.nfc

/**
 * An activity's NFC foreground dispatch, switched on while the activity is in front.
 */
interface ForegroundDispatch {
    fun enableDispatch()

    fun disableDispatch()
}
