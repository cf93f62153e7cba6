/*
 * Stand-in for the H5 game SDK (com.ralbetec.android.game), which no registry serves: unpacks a zip archive (execute(zipPath, destDir)) in the background with java.util.zip and reports each file's size and the result on the main thread; an entry that would land outside the folder fails the task.
 */
package com.ralbetec.android.game.tasks;

import android.os.AsyncTask;

import com.ralbetec.android.game.interfaces.IUnZipListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class UnzipFile4JTask extends AsyncTask<String, Integer, Boolean> {

    private final IUnZipListener listener;
    private final Map<String, Long> report = new LinkedHashMap<>();
    private String zipPath;
    private String destPath;

    public UnzipFile4JTask(IUnZipListener listener) {
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(String... paths) {
        zipPath = paths[0];
        destPath = paths[1];
        File dest = new File(destPath);
        try (InputStream in = new FileInputStream(zipPath); ZipInputStream zip = new ZipInputStream(in)) {
            String root = dest.getCanonicalPath() + File.separator;
            byte[] buffer = new byte[8192];
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                File out = new File(dest, entry.getName());
                if (!out.getCanonicalPath().startsWith(root)) {
                    throw new IOException("entry outside the folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                long size = 0;
                try (OutputStream os = new FileOutputStream(out)) {
                    for (int n; (n = zip.read(buffer)) > 0; ) {
                        os.write(buffer, 0, n);
                        size += n;
                    }
                }
                report.put(entry.getName(), size);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        if (listener != null) {
            listener.onProgress(100);
            listener.result(success, zipPath, destPath, report, false);
        }
    }
}
