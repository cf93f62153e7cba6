/*
 * Provides static helpers for a web framework folder: reading and writing text files, pulling
 * values out of its index.html, formatting a map, and injecting the vConsole debug script into a
 * WebViewEngine. getScreenOrientation and getRemoteResPath both read index.html through readFile,
 * look for a fixed marker, and take the text up to the next double quote. readStream is the shared
 * reader for files and assets, and it closes the stream it is given. The vConsole script stays in
 * a static field after the first successful read.
 */
package app.webframework;

import android.text.TextUtils;
import android.view.View;

import app.web.view.WebViewEngine;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * BBF资源文件处理器
 */
public final class WebFiles {

    /**
     * Unknown is returned when index.html cannot be read, or when the meta tag is missing or holds
     * a value other than empty, portrait or landscape.
     */
    public enum Orientation {

        /**
         * 竖屏
         */
        Portrait,
        /**
         * 横屏
         */
        Landscape,
        /**
         * 自适应
         */
        Auto,
        /**
         * 未知
         */
        Unknown

    }

    /**
     * The asset script is read once and cached in a static field shared by all engines. The
     * library script runs first, then the init line. The window.vConsole
     * check stops repeated page loads from creating a second instance. Errors are printed and
     * ignored.
     */
    static void injectVConsole(WebViewEngine webViewEngine) {
        try {
            if (cachedVConsoleScript == null) {
                // The engine must be an Android View so its context can open the asset; a failed
                // cast or a missing asset lands in the catch and nothing is injected. A null
                // charset makes readStream use the platform default.
                cachedVConsoleScript = readStream(new BufferedInputStream(
                        ((View) webViewEngine).getContext().getAssets().open("vconsole.min.js")), null);
            }
            webViewEngine.executeJs(cachedVConsoleScript);
            webViewEngine.executeJs("if (!window.vConsole) { window.vConsole = new VConsole(); }");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes one "key = value" line per entry, in the map's iteration order; an empty map gives an
     * empty string.
     */
    static String formatMap(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.append(entry.getKey()).append(" = ").append(entry.getValue()).append("\n");
        }
        return builder.toString();
    }

    /**
     * 读取当前横竖屏状态
     * @return Orientation
     */
    public static Orientation getScreenOrientation(String frameworkFolder) {
        File bbf = new File(frameworkFolder, "index.html");
        String s = WebFiles.readFile(bbf, StandardCharsets.UTF_8);
        if (s == null) {
            return Orientation.Unknown;
        }
        // For content="landscape" the result is Landscape, for content="" it is Auto, and any
        // other value such as "sensor" gives Unknown.
        int idx = s.indexOf("<meta name=\"screen-orientation\" content=\"");
        if (idx >= 0) {
            String content = s.substring(idx + "<meta name=\"screen-orientation\" content=\"".length());
            // Assumes a closing quote follows; without one, last is -1 and substring(0, -1)
            // throws.
            int last = content.indexOf("\"");
            content = content.substring(0, last);
            if (content.length() == 0) {
                return Orientation.Auto;
            } else if ("portrait".equals(content)) {
                return Orientation.Portrait;
            } else if ("landscape".equals(content)) {
                return Orientation.Landscape;
            }
        }
        return Orientation.Unknown;
    }

    /**
     * 读取远程资源res.zip地址
     */
    public static String getRemoteResPath(String frameworkFolder) {
        File bbf = new File(frameworkFolder, "index.html");
        String s = WebFiles.readFile(bbf, StandardCharsets.UTF_8);
        if (s == null) {
            return null;
        }
        // For a value of "a/b" or "a/b/" the result is "a/b/res.zip"; an empty value returns null.
        String prefix = "REMOTE_SERVER_ROOT = \"";
        int idx = s.indexOf(prefix);
        if (idx < 0) {
            return null;
        }
        String content = s.substring(idx + prefix.length());
        int last = content.indexOf("\"");
        content = content.substring(0, last);
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        if (content.endsWith("/")) {
            return content + "res.zip";
        } else {
            return content + "/res.zip";
        }
    }

    /**
     * Returns null when the file does not exist, and readStream returns null on any other read
     * error; readStream closes the stream.
     */
    private static String readFile(File file, Charset charset) {
        InputStream inputStream = null;
        try {
            inputStream = new BufferedInputStream(new FileInputStream(file));
            return readStream(inputStream, charset);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Copies the stream one byte at a time into memory, then decodes it with the charset or the
     * platform default when charset is null. Any exception yields null, and the finally block
     * always closes the input stream, including for callers that close it again.
     */
    static String readStream(InputStream inputStream, Charset charset) {
        try {
            java.io.ByteArrayOutputStream byteArrayOutputStream = new java.io.ByteArrayOutputStream();
            int b;
            while ((b = inputStream.read()) != -1) {
                byteArrayOutputStream.write(b);
            }
            byte[] buff = byteArrayOutputStream.toByteArray();
            byteArrayOutputStream.close();
            if (charset != null) {
                return new String(buff, charset);
            } else {
                return new String(buff);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
         return null;
    }

    /**
     * Returns null on success, or an error text: a fixed message when the file cannot be created,
     * otherwise the exception's message. An existing file is truncated and overwritten, and the
     * parent directory must already exist because createNewFile does not create it.
     */
    @SuppressWarnings("UnusedReturnValue")
    static String writeFile(File file, String content, Charset charset) {
        FileOutputStream outputStream = null;
        try {
            if (file.exists() || file.createNewFile()) {
                outputStream = new FileOutputStream(file);
                outputStream.write(content.getBytes(charset));
                outputStream.flush();
            } else {
                return "创建文件失败";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return e.getMessage();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    /**
     * Shared by every engine, filled on the first successful injectVConsole call and never
     * cleared.
     */
    private static String cachedVConsoleScript;

}
