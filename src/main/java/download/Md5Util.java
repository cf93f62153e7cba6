/*
 * Hashes a string with MD5 and returns the digest as lowercase hex, two characters per byte, so
 * the result is always 32 characters long.
 */
package download;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    private static String toHex(byte[] results) {
        StringBuffer sBuffer = new StringBuffer();
        for (int i = 0, len = results.length; i < len; i++) {
            // %02x pads each byte to two digits and formats negative bytes as unsigned, so 0x0a
            // gives "0a" and -1 gives "ff".
            sBuffer.append(String.format("%02x", results[i]));
        }
        return sBuffer.toString();
    }

    public static String md5(String input) {
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }

        byte[] md5Bytes = messageDigest.digest(input.getBytes());
        return toHex(md5Bytes);
    }
}
