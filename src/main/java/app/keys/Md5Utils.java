/*
 * Returns the MD5 digest of a string as lowercase hex.
 */
package app.keys;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    private static String toHex(byte[] input) {
        StringBuffer buf = new StringBuffer();
        for (byte b : input) {
            // %02x on a byte prints its unsigned value in two digits, so -1 gives ff and the 16
            // digest bytes give 32 characters.
            buf.append(String.format("%02x", b));
        }
        return buf.toString();
    }

    public static String md5(String input) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII text can hash differently
            // under different defaults.
            return toHex(messageDigest.digest(input.getBytes()));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

}
