/*
 * Lets an implementer report whether it needs NFC.
 */
package app.nfc

interface NfcRequirement {
    fun needNfc() :Boolean
}
