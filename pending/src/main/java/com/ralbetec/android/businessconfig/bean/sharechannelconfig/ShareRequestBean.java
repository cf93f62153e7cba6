/*
 * Holds the data for one share request: a resource id, a name, an album id, a ShareType and a
 * ShareResType. The two shorter constructors delegate to the five-argument one, which is the only
 * place the fields are first assigned.
 */
package com.ralbetec.android.businessconfig.bean.sharechannelconfig;

import com.ralbetec.android.businessconfig.type.ShareResType;
import com.ralbetec.android.businessconfig.type.ShareType;

public class ShareRequestBean {
    private int resId;
    private String name;
    private int albumId;
    private ShareType shareType;
    private ShareResType shareResType;

    public ShareRequestBean(int resId, String name, int albumId, ShareResType shareResType) {
        // Used when no share type is given: the share type is set to ShareType.MORE and the
        // caller's album id is kept.
        this(resId, name, albumId, ShareType.MORE, shareResType);
    }

    public ShareRequestBean(int resId, String name, ShareType shareType, ShareResType shareResType) {
        // Used when no album is given: albumId is set to 0.
        this(resId, name, 0, shareType, shareResType);
    }

    public ShareRequestBean(int resId, String name, int albumId, ShareType shareType, ShareResType shareResType) {
        this.resId = resId;
        this.name = name;
        this.albumId = albumId;
        this.shareType = shareType;
        this.shareResType = shareResType;
    }

    public int getAlbumId() {
        return albumId;
    }

    public String getName() {
        return name;
    }

    public int getResId() {
        return resId;
    }

    public int getResTypeValue() {
        // Reads through the enum, so it throws NullPointerException if shareResType is null;
        // getShareTypeValue has the same rule for shareType.
        return shareResType.getValue();
    }

    public ShareResType getShareResType() {
        return shareResType;
    }

    public ShareType getShareType() {
        return shareType;
    }

    public String getShareTypeValue() {
        return shareType.getValue();
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setShareResType(ShareResType shareResType) {
        this.shareResType = shareResType;
    }

    public void setShareType(ShareType shareType) {
        this.shareType = shareType;
    }
}
