/*
 * Parses a Gogo card NFC tag from its NDEF message. MIME-media records named uid, pid and type
 * fill a TYPE_GOGO_CARD NfcTagInfo, and records of other types are ignored. A uid that differs
 * from tagId, or a type other than 1 or 2, rejects the tag with null.
 */
package app.nfc.parse

import android.nfc.NdefMessage
import android.nfc.NdefRecord
import com.ralbetec.ccc.nfc.NfcInfoType
import com.ralbetec.ccc.nfc.NfcTagInfo
import com.ralbetec.ccc.nfc.NfcTagParser
import com.ralbetec.ccc.nfc.bytesToString
import com.ralbetec.ccc.nfc.hexToIntOrDefault
import com.ralbetec.ccc.nfc.logNfc

class GogoCardRecordParser : NfcTagParser() {
    override fun validateTag(data: NfcTagInfo): Boolean {
        if (!super.validateTag(data)) {
            return false
        }
        // After the base checks, type 0 is refused and type 1 needs a pid, while type 2 passes
        // even with an empty pid.
        if ((data.type == 1 && data.pid.isEmpty()) || data.type == 0) {
            return false
        }
        return true
    }

    override fun parseMessage(message: NdefMessage): NfcTagInfo? {
        val info = NfcTagInfo(NfcInfoType.TYPE_GOGO_CARD)
        for (r in message.records) {
            if (r.tnf != NdefRecord.TNF_MIME_MEDIA) {
                logNfc("Record tnf 不支持[${r.tnf}]")
                continue
            }
            val t = String(r.type)
            when (t) {
                "uid" -> {
                    val value = String(r.payload)
                    if (tagId != value) {
                        logNfc("uid不一致[${tagId}:$value]")
                        return null
                    }
                    info.uid = value
                }
                "pid" -> info.pid = r.payload.bytesToString()
                "type" -> {
                    // The default 0 passed here is not a valid type, so a payload that yields it
                    // rejects the tag.
                    val type = r.payload.hexToIntOrDefault(0)
                    if (!isValidType(type)) {
                        return null
                    }
                    info.type = type
                }
            }
        }
        return info
    }

    private fun isValidType(type: Int): Boolean {
        return type == 1 || type == 2
    }
}
