/*
 * Copies an input stream into a file in 8 KB chunks, creating the file first, and reports success
 * as a boolean.
 */
package app.keys;

import com.ralbetec.android.util.CloseUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FileStreamUtils {
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");
    private static int BUFFER_SIZE = 8192;

    /**
     * @param file   文件
     * @param is     输入流
     * @param append 是否追加写入
     * @return true: 写入成功<br>false: 写入失败
     */
    public static boolean writeStream(File file, InputStream is, boolean append) {
        // Returns before the try, so on this path a non-null input stream is left open.
        if (!FileUtil.createOrExistsFile(file) || is == null) return false;
        BufferedOutputStream os = null;
        try {
            os = new BufferedOutputStream(new FileOutputStream(file, append));
            byte data[] = new byte[BUFFER_SIZE];
            int len;
            // read returns how many bytes it filled, so only len bytes are written; -1 marks the
            // end of the stream.
            while ((len = is.read(data, 0, BUFFER_SIZE)) != -1) {
                os.write(data, 0, len);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // The input stream is closed here as well, on success and failure alike, so callers
            // must not reuse it after this call.
            CloseUtils.closeIO(is, os);
        }
    }
}
