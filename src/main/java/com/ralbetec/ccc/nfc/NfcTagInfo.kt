/*
 * Value object for one parsed NFC tag, compared by all six of its fields.
 */
package com.ralbetec.ccc.nfc

class NfcTagInfo(
    val nfcType: NfcInfoType,
    var type: Int,
    var uid: String,
    var ipID: Int,
    var roleID: Int,
    var pid: String,
) {

    /**
     * These defaults leave uid empty, which the base NfcTagParser.validateTag rejects, so a parser
     * must fill uid for the tag to be accepted.
     */
    constructor(nfcType: NfcInfoType) : this(nfcType, 0, "", -1, -1, "")

    /**
     * Equality and hashCode include the mutable fields, so changing one after putting the object
     * into a hash-based set or map makes it unfindable there.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NfcTagInfo) return false

        if (nfcType != other.nfcType) return false
        if (type != other.type) return false
        if (uid != other.uid) return false
        if (ipID != other.ipID) return false
        if (roleID != other.roleID) return false
        if (pid != other.pid) return false

        return true
    }

    override fun hashCode(): Int {
        var result = nfcType.hashCode()
        result = 31 * result + type
        result = 31 * result + uid.hashCode()
        result = 31 * result + ipID
        result = 31 * result + roleID
        result = 31 * result + pid.hashCode()
        return result
    }

    override fun toString(): String {
        return "nfcType:$nfcType" +
            ",type:$type" +
            ",uid:$uid" +
            "$ipID" +
            ",roleID:$roleID" +
            ",pid=$pid"
    }
}
