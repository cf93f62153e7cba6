/*
 * Labels a detected NFC payload as empty, a doll, or a gogo card.
 */
package com.ralbetec.ccc.nfc

enum class NfcInfoType {
    TYPE_EMPTY,
    TYPE_DOLL,
    TYPE_GOGO_CARD
}
