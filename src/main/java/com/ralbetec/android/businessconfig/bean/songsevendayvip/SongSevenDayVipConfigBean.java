/*
 * Holds one activity's config: an activity id, a start and end time as longs, and two image URLs,
 * one for a floating buoy and one for a popup. It has plain getters and setters only. No check
 * ties the two times together or validates the URLs.
 */
package com.ralbetec.android.businessconfig.bean.songsevendayvip;

public class SongSevenDayVipConfigBean {

    //	"activityID"	活动期间id
//		        "startTime"	开始时间
//		        "endTime"		结束时间
//		        "buoyPicUrl"	浮标1
//		        "popupPicUrl"	弹窗图片
    private String activityID;
    private String buoyPicUrl;
    /**
     * Stored as a long; this class fixes no time unit.
     */
    private long endTime;
    private String popupPicUrl;
    private long startTime;


    public String getActivityID() {
        return activityID;
    }

    public void setActivityID(String activityID) {
        this.activityID = activityID;
    }

    public String getBuoyPicUrl() {
        return buoyPicUrl;
    }

    public void setBuoyPicUrl(String buoyPicUrl) {
        this.buoyPicUrl = buoyPicUrl;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getPopupPicUrl() {
        return popupPicUrl;
    }

    public void setPopupPicUrl(String popupPicUrl) {
        this.popupPicUrl = popupPicUrl;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

}
