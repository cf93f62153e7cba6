/*
 * A lazily created singleton that plugs XorFileCipher into the download FileOperator interface.
 * moveFile writes an encrypted copy of the source file to the destination, and deleteDownloadFile
 * returns whether the file already starts with the cipher's key header.
 */
package encryption;

import java.io.File;

import app.download.FileOperator;

public class FileEncryptor implements FileOperator {

    private static FileEncryptor instance;

    public static FileEncryptor getInstance() {
        if (instance == null) {
            synchronized (FileEncryptor.class) {
                if (instance == null) {
                    instance = new FileEncryptor();
                }
            }
        }
        return instance;
    }

    private FileEncryptor() {
    }


    @Override
    public boolean deleteDownloadFile(File file) {
        return XorFileCipher.isEncrypted(file);
    }

    @Override
    public boolean moveFile(File srcFile, File dstFile) {
        return XorFileCipher.encryptFile(srcFile, dstFile);
    }

    /**
     * 密钥
     * */
    public  byte[] getKey(){
        return XorFileCipher.getKey();
    }
}
