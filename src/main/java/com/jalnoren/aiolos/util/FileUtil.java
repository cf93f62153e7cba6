package com.jalnoren.aiolos.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

public class FileUtil {

    /**
     * Returns a file of the given name in the app's private files directory, creating it empty if
     * it does not exist; an IOException is rethrown unchecked. All methods here are static
     * synchronized, so they share one lock and never run at the same time.
     */
    public synchronized static File getOrCreateFile(Context context, String targetFile)  {
        try {
            File filesDir = context.getFilesDir();
            File file = new File(filesDir, targetFile);
            if (!file.exists()) {
                file.createNewFile();
            }
            return file;
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * 逐行读取文件内容
     */
    public synchronized static ArrayList<String> readLines(File file)  {
        try {
            ArrayList<String> list = new ArrayList<>();
            if (file != null) {
                BufferedReader reader = null;
                try {
                    reader = new BufferedReader(new FileReader(file));
                    String text = null;
                    // readLine strips the "\r\n" that writeLine appends, so each stored line
                    // compares as written.
                    while ((text = reader.readLine()) != null) {
                        if (new JsonValidator().isValid(text)) {
                            list.add(text);
                        } else {
                            list.clear();
                            list = null;
                            clearFile(file);
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (reader != null) {
                        reader.close();
                    }
                }
            }
            return list;
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * 将某行数据写入到文件中去
     *
     * @return 返回结果
     */
    public synchronized static boolean writeLine(File file, String content, boolean append) {
        try {
            boolean result = false;
            if (file != null && content != null && !"".equals(content)) {
                FileWriter writer = null;
                try {
                    writer = new FileWriter(file, append);
                    writer.write(content + "\r\n");
                    result = true;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (writer != null) {
                        // Flush and close run in finally, so content written before an error still
                        // reaches the file.
                        writer.flush();
                        writer.close();
                    }
                }
            }
            return result;
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * 清空文件内容
     */
    public synchronized static void clearFile(File file) {
        try {
            if (file != null) {
                // A FileWriter opened without append truncates the file, so writing "" leaves it
                // empty.
                FileWriter writer = new FileWriter(file);
                writer.write("");
                writer.flush();
                writer.close();
            }
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
