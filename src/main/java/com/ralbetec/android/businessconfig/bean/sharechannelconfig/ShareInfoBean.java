/*
 * Holds the content of a share: cover image URL, share URL, title, subtitle and a mini-app path.
 * Gson's SerializedName lets four of the fields read either a lower-camel or an upper-camel JSON
 * key, so both "title" and "Title" fill title.
 */
package com.ralbetec.android.businessconfig.bean.sharechannelconfig;

import com.google.gson.annotations.SerializedName;

public class ShareInfoBean {
    @SerializedName(value = "coverUrl",alternate = {"CoverUrl"})
    private String coverUrl;
    /**
     * Has no SerializedName, so only the key "miniAppPath" fills it; "MiniAppPath" leaves it null.
     */
    private String miniAppPath;
    @SerializedName(value = "shareUrl",alternate = {"ShareUrl"})
    private String shareUrl;
    @SerializedName(value = "subTitle",alternate = {"SubTitle"})
    private String subTitle;
    @SerializedName(value = "title",alternate = {"Title"})
    private String title;

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getMiniAppPath() {
        return miniAppPath;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setMiniAppPath(String miniAppPath) {
        this.miniAppPath = miniAppPath;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
