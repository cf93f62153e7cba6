/*
 * Stand-in for the H5 game SDK (com.ralbetec.android.game), which no registry serves: the page's PersistService; this host carries none of its calls (answered 404).
 */
package com.ralbetec.android.game.adapter.persist;

import com.ralbetec.android.game.adapter.UnsupportedService;

public class PersistService extends UnsupportedService {

    private String spName;

    public void setSpName(String spName) {
        this.spName = spName;
    }
}
