/*
 * Mutable holder for one album group: an ID string, an integer albumType, an icon URL and a time
 * window, read by AudioAlbumVipGuideBean.
 */
package com.ralbetec.android.businessconfig.bean.audioalbumvipguide;

public class AudioAlbumVipGuideChildBean {

    /**
     * AudioAlbumVipGuideBean splits this on runs of non-digits, so any separator between ids
     * works.
     */
    private String albumIDs;
    private int albumType;
    /**
     * Both times are compared with System.currentTimeMillis(). startTime is inclusive and endTime
     * exclusive, so leaving both at 0 makes the group never active.
     */
    private long endTime;
    private String iconUrl;
    private long startTime;

    public String getAlbumIDs() {
        return albumIDs;
    }

    public int getAlbumType() {
        return albumType;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setAlbumIDs(String albumIDs) {
        this.albumIDs = albumIDs;
    }

    public void setAlbumType(int albumType) {
        this.albumType = albumType;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
