/*
 * Template for reading one NFC tag from an NDEF-discovered intent. readTag clears the previous
 * result, checks the action, records the tag ID as hex, takes the first NDEF message and passes it
 * to the subclass's parseMessage. The result is kept in currentTag only if it passes validateTag.
 */
package com.ralbetec.ccc.nfc

import android.content.Intent
import android.nfc.NdefMessage
import android.nfc.NfcAdapter

/**
 * NFC 标签解析器
 */
abstract class NfcTagParser {

    /**
     * 标签ID
     */
    protected var tagId: String = ""
        private set

    var currentTag: NfcTagInfo? = null
        private set

    /**
     * 读取NFC 标签
     */
    fun readTag(intent: Intent): Boolean {
        // Cleared first, so every false return leaves currentTag null.
        currentTag = null
        if (NfcAdapter.ACTION_NDEF_DISCOVERED != intent.action) {
            logNfc("${intent.action}")
            return false
        }
        val id = intent.getByteArrayExtra(NfcAdapter.EXTRA_ID)?.let {
            it.toHexString()
        } ?: ""

        if (id.isEmpty()) {
            logNfc("")
            return false
        }
        // Set before parseMessage runs so subclasses can read it; it is not reset on failure, so
        // it may still hold the ID of a tag that was rejected later.
        tagId = id
        val rawMessages = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES)
        if (rawMessages == null) {
            return false
        } else if (rawMessages.isEmpty()) {
            logNfc("ndef消息列表为空")
            return false
        }
        // Only the first message is parsed; any further messages are ignored.
        val message = rawMessages[0]
        if (message !is NdefMessage) {
            logNfc("")
            return false
        }
        val data = parseMessage(message)
        val currentTag = if (data != null && validateTag(data)) {
            data
        } else {
            null
        }
        if (currentTag == null) {
            return false
        }
        this.currentTag = currentTag
        return true
    }

    /**
     * 解析逻辑
     */
    abstract fun parseMessage(message: NdefMessage): NfcTagInfo?

    /**
     * 校验逻辑
     */
    protected open fun validateTag(data: NfcTagInfo): Boolean {
        return data.uid.isNotEmpty()
    }
}
