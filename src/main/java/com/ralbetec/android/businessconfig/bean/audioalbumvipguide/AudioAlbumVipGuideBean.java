/*
 * Picks an album's icon URL from a normal and a special album group. Each group is live only while
 * the current time in milliseconds lies in its start-inclusive, end-exclusive window, which is
 * rechecked on every call. The special group takes priority when it lists the album id. Otherwise
 * the normal group applies, and if neither does the result is an empty string.
 */
package com.ralbetec.android.businessconfig.bean.audioalbumvipguide;

import android.text.TextUtils;

public class AudioAlbumVipGuideBean {

    /**
     * 普通专辑
     */
    private AudioAlbumVipGuideChildBean normalAlbumBean;
    /**
     * 特殊专辑
     */
    private AudioAlbumVipGuideChildBean specialAlbumBean;

    /**
     * 获取普通专辑数据（时效性）
     *
     * @return 获取普通专辑数据，不在时效性内时返回空
     */
    public String getNormalAlbumIconUrl() {
        // A null or expired group fails this test, so the dereference below never sees null.
        if (isAlbumInValidTime(normalAlbumBean)) {
            return normalAlbumBean.getIconUrl();
        }
        return "";
    }

    /**
     * @param albumId 当前专辑id
     * @return 根据专辑id获取Icon图
     */
    public String getProperIconUrl(long albumId) {
        // A true result here means the special group is non-null, in its window, and lists
        // albumId.
        if (isAlbumSpecial(albumId)) {
            return specialAlbumBean.getIconUrl();
        }
        // For an album absent from the special list, the normal icon is returned while its window
        // covers now. After the window ends the result is an empty string.
        if (hasNormalAlbum() && isNormalAlbumValid()) {
            return normalAlbumBean.getIconUrl();
        }
        return "";
    }

    /**
     * 获取特殊专辑数据（时效性）
     *
     * @return 获取特殊专辑数据，不在时效性内时返回空
     */
    public String getSpecialAlbumIconUrl() {
        if (isAlbumInValidTime(specialAlbumBean)) {
            return specialAlbumBean.getIconUrl();
        }
        return "";
    }

    /**
     * @param bean 要判断的专辑组对象
     * @return 专辑当前是否在时效范围内
     */
    public boolean isAlbumInValidTime(AudioAlbumVipGuideChildBean bean) {
        if (bean != null) {
            long time = System.currentTimeMillis();
            // With start 1000 and end 2000, time 1000 passes but 2000 fails. An end at or before
            // the start, such as both left at 0, never passes.
            if (time >= bean.getStartTime() && time < bean.getEndTime()) {
                return true;
            }
        }
        return false;
    }

    /**
     * @param albumId 当前专辑id
     * @return 判断当前专辑是否包含在特殊专辑中
     */
    public boolean isAlbumSpecial(long albumId) {
        if (isSpecialAlbumValid()) {
            String specialIdListStr = specialAlbumBean.getAlbumIDs();
            if (!TextUtils.isEmpty(specialIdListStr)) {
                String target = String.valueOf(albumId);
                // Splitting on non-digit runs accepts any separator: "12, 34;56" yields 12, 34 and
                // 56. Matching is exact text, so a listed 012 misses album 12, and a negative
                // albumId never matches.
                for (String id : specialIdListStr.split("\\D+")) {
                    if (target.equals(id)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public AudioAlbumVipGuideChildBean getNormalAlbumBean() {
        return normalAlbumBean;
    }

    public AudioAlbumVipGuideChildBean getSpecialAlbumBean() {
        return specialAlbumBean;
    }

    public boolean hasNormalAlbum() {
        return normalAlbumBean != null;
    }

    public boolean hasSpecialAlbum() {
        return specialAlbumBean != null;
    }

    public boolean isNormalAlbumValid() {
        return isAlbumInValidTime(normalAlbumBean);
    }

    public boolean isSpecialAlbumValid() {
        return isAlbumInValidTime(specialAlbumBean);
    }

    public void setNormalAlbumBean(AudioAlbumVipGuideChildBean normalAlbumBean) {
        this.normalAlbumBean = normalAlbumBean;
    }

    public void setSpecialAlbumBean(AudioAlbumVipGuideChildBean specialAlbumBean) {
        this.specialAlbumBean = specialAlbumBean;
    }
}
