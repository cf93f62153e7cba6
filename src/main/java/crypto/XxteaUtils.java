/*
 * Encryption packs the bytes into words with the byte length appended, runs the mixing rounds in
 * place and writes every word back out. Decryption packs the words without adding a length, runs
 * the rounds backwards, then reads the last word to trim the output to the original length and to
 * reject input that does not decode. Empty input is returned as it is.
 */
package crypto;

/**
 * XXTEA (corrected block TEA) over byte arrays, as the request and response bodies of the XXTEA headers
 * use it: the data is taken as little-endian 32-bit words with its byte length appended as a last word,
 * and the key is the first 16 bytes of the given key (zero-filled when shorter).
 */
public final class XxteaUtils {
    private static final int DELTA = 0x9E3779B9;

    private XxteaUtils() {
    }

    public static byte[] encrypt(byte[] data, byte[] key) {
        // An empty array is returned itself, not a copy, so no length word is ever added for it.
        if (data.length == 0) {
            return data;
        }
        return toBytes(encrypt(toInts(data, true), toInts(fixKey(key), false)), false);
    }

    public static byte[] decrypt(byte[] data, byte[] key) {
        if (data.length == 0) {
            return data;
        }
        return toBytes(decrypt(toInts(data, false), toInts(fixKey(key), false)), true);
    }

    private static int mx(int sum, int y, int z, int p, int e, int[] k) {
        return (((z >>> 5) ^ (y << 2)) + ((y >>> 3) ^ (z << 4))) ^ ((sum ^ y) + (k[(p & 3) ^ e] ^ z));
    }

    private static int[] encrypt(int[] v, int[] k) {
        int n = v.length - 1;
        if (n < 1) {
            return v;
        }
        int z = v[n];
        int y;
        int sum = 0;
        // Fewer words get more rounds: 8 bytes become 3 words (n = 2), giving 6 + 52 / 3 = 23
        // rounds.
        for (int q = 6 + 52 / (n + 1); q > 0; q--) {
            sum += DELTA;
            // Bits 2 and 3 of sum decide, together with p inside mx, which of the four key words
            // each step mixes in.
            int e = (sum >>> 2) & 3;
            int p;
            for (p = 0; p < n; p++) {
                y = v[p + 1];
                z = v[p] += mx(sum, y, z, p, e, k);
            }
            y = v[0];
            z = v[n] += mx(sum, y, z, p, e, k);
        }
        return v;
    }

    private static int[] decrypt(int[] v, int[] k) {
        int n = v.length - 1;
        if (n < 1) {
            return v;
        }
        int z;
        int y = v[0];
        int q = 6 + 52 / (n + 1);
        // Decryption starts from the sum that encryption reached after q additions (int overflow
        // wraps the same way both times) and stops after q subtractions bring it back to zero.
        int sum = q * DELTA;
        while (sum != 0) {
            int e = (sum >>> 2) & 3;
            int p;
            for (p = n; p > 0; p--) {
                z = v[p - 1];
                y = v[p] -= mx(sum, y, z, p, e, k);
            }
            z = v[n];
            y = v[0] -= mx(sum, y, z, p, e, k);
            sum -= DELTA;
        }
        return v;
    }

    private static byte[] fixKey(byte[] key) {
        byte[] fixed = new byte[16];
        System.arraycopy(key, 0, fixed, 0, Math.min(16, key.length));
        return fixed;
    }

    private static int[] toInts(byte[] data, boolean withLength) {
        // The byte count is rounded up to whole words: 5 bytes take 2 words, and 3 with the length
        // word.
        int n = (data.length & 3) == 0 ? data.length >>> 2 : (data.length >>> 2) + 1;
        int[] result = new int[withLength ? n + 1 : n];
        if (withLength) {
            result[n] = data.length;
        }
        for (int i = 0; i < data.length; i++) {
            // Byte i goes into word i / 4 at bit offset 8 × (i % 4), so the packing is
            // little-endian.
            result[i >>> 2] |= (0xff & data[i]) << ((i & 3) << 3);
        }
        return result;
    }

    private static byte[] toBytes(int[] data, boolean withLength) {
        int n = data.length << 2;
        if (withLength) {
            int m = data[data.length - 1];
            n -= 4;
            // The stored length must fall within the last payload word: with 3 words, n is 8 and
            // only 5 to 8 are accepted. Any other value means a wrong key or data that is not
            // ciphertext.
            if (m < n - 3 || m > n) {
                throw new IllegalArgumentException("not XXTEA data for this key");
            }
            n = m;
        }
        byte[] result = new byte[n];
        for (int i = 0; i < n; i++) {
            result[i] = (byte) (data[i >>> 2] >>> ((i & 3) << 3));
        }
        return result;
    }
}
