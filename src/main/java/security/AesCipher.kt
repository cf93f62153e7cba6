/*
 * Encrypts each byte array in one doFinal with the stored key and IV; every call builds a new
 * Cipher, so calls share no cipher state.
 */
package security

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/** AES with the given transformation, key and IV. */
class AesCipher(private val key: ByteArray, private val transformation: String, private val iv: ByteArray) {
    fun encrypt(data: ByteArray): ByteArray = Cipher.getInstance(transformation).run {
        init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(iv))
        doFinal(data)
    }
}
