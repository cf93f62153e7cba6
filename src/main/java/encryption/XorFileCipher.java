/*
 * Writes an encrypted copy of a file and detects files that are already in that format. An
 * encrypted file starts with the fixed getKey() header, then the MD5 digest of the first 8192-byte
 * read buffer, then the source bytes XORed with that digest. isEncrypted recognises the format by
 * comparing the leading bytes with getKey(), and encryptFile uses it to copy an already encrypted
 * source unchanged.
 */
package encryption;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;

import com.ralbetec.android.util.CloseUtils;

public class XorFileCipher {
    public static boolean encryptFile(File srcFile, File destFile) {
        //加密规则
        byte[] key = getKey();
        if (!srcFile.exists()) {
            return false;
        }
        //加密后的密钥
        byte[] cipherKey = null;
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(srcFile);

            boolean encrypted = isEncrypted(srcFile);

            out = new FileOutputStream(destFile);

            byte[] source = new byte[8192];
            int length;
            while ((length = in.read(source)) != -1) {
                if (encrypted) {
                    out.write(source, 0, length);
                    continue;
                }
                // The digest is taken once, from the first buffer, and written after the header;
                // every later chunk reuses it, with buffer position i mapped to digest byte i %
                // 16.
                if (cipherKey == null) {
                    cipherKey = digest.digest(source);
                    out.write(key);
                    out.write(cipherKey);
                    Log.i(XorFileCipher.class.getName(), "\u6587\u4ef6\u52a0\u5bc6\u5b8c\u6210");
                }
                for (int i = 0; i < source.length; i++) {
                    source[i] = (byte) (source[i] ^ cipherKey[i % cipherKey.length]);
                }
                out.write(source, 0, length);
            }
            out.flush();
            // On success the source is deleted, so the caller is left with only the encrypted
            // destination.
            srcFile.delete();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            destFile.delete();
            return srcFile.renameTo(destFile);
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    public static boolean isEncrypted(File srcFile) {
        // A file shorter than the header cannot carry it and counts as not encrypted.
        if (!srcFile.exists() || srcFile.length() < getKey().length) {
            return false;
        }
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(srcFile);
            byte[] keyBuffer = new byte[getKey().length];
            fileInputStream.read(keyBuffer);
            byte[] key = getKey();
            for (int i = 0; i < keyBuffer.length; i++) {
                if (keyBuffer[i] != key[i])
                    return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            CloseUtils.closeQuietly(fileInputStream);
        }

        return true;
    }



    public static byte[] getKey(){
        return "sampleco_video_encryption".getBytes();
    }
}
