/*
 * Supplies two keys decoded on demand through ValueDecoder, plus a fixed app code. Each key getter
 * returns its cached value when that is non-empty. Otherwise it decodes, stores the result, and
 * returns "Official" when the result is empty or the text "null".
 */
package net.fenroto

import android.text.TextUtils
import com.ralbetec.android.sign.util.ValueDecoder

object CryptoKeys {

    /**
     * Empty until the first secretKey read; a non-empty value skips decoding.
     */
    private var cachedSecretKey = ""
    private var cachedXxteaKey = ""

    // Decoded once and cached; "Official" is returned when decoding yields nothing usable.
    @JvmStatic
    val secretKey: String
        get() {
            if (!TextUtils.isEmpty(cachedSecretKey)) {
                return cachedSecretKey
            }
            val decoded: String = ValueDecoder.decode("CCC_SECRET_KEY_PLACEHOLDER")
            cachedSecretKey = decoded
            return if ("null" != decoded && !TextUtils.isEmpty(cachedSecretKey)) cachedSecretKey else "Official"
        }

    /**
     * Same caching and fallback as secretKey, using its own cache field.
     */
    @JvmStatic
    val xxteaKey: String
        get() {
            if (!TextUtils.isEmpty(cachedXxteaKey)) {
                return cachedXxteaKey
            }
            val decoded: String = ValueDecoder.decode("CCC_XXTEA_KEY_PLACEHOLDER")
            cachedXxteaKey = decoded
            return if ("null" != decoded && !TextUtils.isEmpty(cachedXxteaKey)) cachedXxteaKey else "Official"
        }

    /**
     * Fixed value, neither decoded nor cached.
     */
    @JvmStatic
    val appCode: String
        get() =

        "527"
}
