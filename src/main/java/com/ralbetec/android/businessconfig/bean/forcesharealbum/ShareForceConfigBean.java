/*
 * Holds a list of album names; the setter keeps the caller's list reference and the getter returns
 * it, null until set.
 */
package com.ralbetec.android.businessconfig.bean.forcesharealbum;

import java.util.List;

/**
 * @desc 需要强制分享的相册名称List
 */
public class ShareForceConfigBean {

    private List<String> forceShareAlbums;

    public List<String> getForceShareAlbums() {
        return forceShareAlbums;
    }

    public void setForceShareAlbums(List<String> forceShareAlbums) {
        this.forceShareAlbums = forceShareAlbums;
    }
}
