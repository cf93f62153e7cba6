/*
 * Stand-in for the H5 game SDK (com.ralbetec.android.game), which no registry serves: the page's DownloadService; this host carries none of its calls (answered 404).
 */
package com.ralbetec.android.game.adapter.download;

import com.ralbetec.android.game.adapter.UnsupportedService;

public class DownloadService extends UnsupportedService {

    private String folder;
    private String tmpFolder;

    public void setFloder(String folder, String tmpFolder) {
        this.folder = folder;
        this.tmpFolder = tmpFolder;
    }
}
