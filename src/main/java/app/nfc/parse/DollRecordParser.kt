/*
 * Parses a doll NFC tag from its NDEF message. MIME-media records named ip, role and uid fill a
 * TYPE_DOLL NfcTagInfo; other tnf values are logged and skipped. A non-numeric ID or a uid
 * differing from tagId rejects the whole tag with null.
 */
package app.nfc.parse

import android.nfc.NdefMessage
import android.nfc.NdefRecord
import com.ralbetec.ccc.nfc.NfcInfoType
import com.ralbetec.ccc.nfc.NfcTagInfo
import com.ralbetec.ccc.nfc.NfcTagParser
import com.ralbetec.ccc.nfc.logNfc

class DollRecordParser : NfcTagParser() {
    override fun parseMessage(message: NdefMessage): NfcTagInfo? {
        val info = NfcTagInfo(NfcInfoType.TYPE_DOLL)
        var hasDefaultValue = false
        for (r in message.records) {
            if (r.tnf != NdefRecord.TNF_MIME_MEDIA) {
                logNfc("Record tnf 不支持[${r.tnf}]")
                continue
            }
            val t = String(r.type)
            val v = String(r.payload)
            // The flag reflects only the last known record. For ip and role, an empty payload has
            // already returned null through toIntOrNull, so only an empty uid equal to tagId can
            // set it.
            hasDefaultValue = when (t) {
                "ip" -> {
                    info.ipID = v.toIntOrNull() ?: return null
                    v.isEmpty()
                }
                "role" -> {
                    info.roleID = v.toIntOrNull() ?: return null
                    v.isEmpty()
                }
                "uid" -> {
                    if (tagId != v) {
                        logNfc("uid不一致[${tagId}:${v}]")
                        return null
                    }
                    info.uid = v
                    v.isEmpty()
                }
                // 未知类型不改变之前的结果
                else -> hasDefaultValue
            }
        }
        if (hasDefaultValue) {
            return null
        }
        return info
    }

    override fun validateTag(data: NfcTagInfo): Boolean {
        // A payload such as "0" parses in parseMessage but fails here, since both IDs must be
        // positive.
        return data.uid.isNotEmpty() && data.ipID > 0 && data.roleID > 0
    }
}
