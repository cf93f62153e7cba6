/*
 * Holds one VIP player notification entry filled by Gson, with the JSON keys mp3File and showindex
 * mapped onto mp3Url and showIndex. mp3FilePath records the local copy of the sound. As an
 * IVipTip, getMp3 returns that local path rather than the remote URL. update merges another
 * entry's non-empty text fields into this one.
 */
package com.ralbetec.android.businessconfig.bean.vipplayernotifyconfig;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.ralbetec.android.businessconfig.interfaces.IVipTip;

public class VipPlayerNotifyBean implements IVipTip {

    @SerializedName("mp3File")
    private String mp3Url;
    /**
     * Has no annotation, so Gson matches it by its own name. VipNotifyMp3FileHelper compares its
     * file name against mp3Url's to decide whether the cache is stale.
     */
    private String mp3FilePath;
    private String title;
    private String content;
    @SerializedName("showindex")
    private int showIndex;

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMp3Url() {
        return mp3Url;
    }

    public void setMp3Url(String mp3Url) {
        this.mp3Url = mp3Url;
    }

    @Override
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getShowIndex() {
        return showIndex;
    }

    public void setShowIndex(int showIndex) {
        this.showIndex = showIndex;
    }

    public String getMp3FilePath() {
        return mp3FilePath;
    }

    public void setMp3FilePath(String mp3FilePath) {
        this.mp3FilePath = mp3FilePath;
    }

    /**
     * Copies title, mp3Url, mp3FilePath and content only when the incoming value is non-empty, so
     * a partial update can't blank existing fields. showIndex is not copied. Example: incoming
     * title "" and content "x" keeps the old title and sets content to "x". The argument must not
     * be null.
     */
    public void update(VipPlayerNotifyBean vipPlayerNotifyBean) {
        if (!TextUtils.isEmpty(vipPlayerNotifyBean.title)) {
            this.title = vipPlayerNotifyBean.title;
        }

        if (!TextUtils.isEmpty(vipPlayerNotifyBean.mp3Url)) {
            this.mp3Url = vipPlayerNotifyBean.mp3Url;
        }

        if (!TextUtils.isEmpty(vipPlayerNotifyBean.mp3FilePath)) {
            this.mp3FilePath = vipPlayerNotifyBean.mp3FilePath;
        }

        if (!TextUtils.isEmpty(vipPlayerNotifyBean.content)) {
            this.content = vipPlayerNotifyBean.content;
        }
    }

    /**
     * Maps showIndex 1, 2 and 3 to fixed labels; any other value, including the default 0, gets
     * the fallback label.
     */
    private String convertIndexToName(int i) {
        switch (i) {
            case 1:
                return "视频引导";
            case 2:
                return "音频引导";
            case 3:
                return "应用引导";
            default:
                return "未知类型";
        }
    }

    /**
     * IVipTip callers receive the local cached path, which stays null until a path is set or
     * merged in.
     */
    @Override
    public String getMp3() {
        return getMp3FilePath();
    }
}
