/*
 * Stand-in for the H5 game SDK (com.ralbetec.android.game), which no registry serves: the page's FileManageService; this host carries none of its calls (answered 404).
 */
package com.ralbetec.android.game.adapter.file;

import com.ralbetec.android.game.adapter.UnsupportedService;

public class FileManagerService extends UnsupportedService {

    private String gameFolder;

    public void setGameFloder(String gameFolder) {
        this.gameFolder = gameFolder;
    }
}
