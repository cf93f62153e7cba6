/*
 * Stand-in for the H5 game SDK (com.ralbetec.android.game), which no registry serves: the progress and result of unpacking a zip archive.
 */
package com.ralbetec.android.game.interfaces;

import java.util.Map;

public interface IUnZipListener {

    void onProgress(int progress);

    void result(boolean isSuccess, String zipFilePath, String filePath, Map<String, Long> unzipFileListReport, boolean isCopyFile);
}
