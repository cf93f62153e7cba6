/*
 * Holds one register activity's settings: an ID, a picture string, start and end times as longs,
 * and two ints, registerDay and registerRange. It has no logic beyond getters and setters.
 */
package com.ralbetec.android.businessconfig.bean.vip;

public class RegisterActivityInfo {
    private String activityID;
    /**
     * Nothing here ties endTime to startTime, so readers must compare the two themselves.
     */
    private long endTime;
    private long startTime;
    /**
     * Both ints default to 0 when unset and accept any value.
     */
    private int registerDay;
    private int registerRange;
    private String activityPic;

    public String getActivityID() {
        return activityID;
    }

    public String getActivityPic() {
        return activityPic;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getRegisterDay() {
        return registerDay;
    }

    public int getRegisterRange() {
        return registerRange;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setActivityID(String activityID) {
        this.activityID = activityID;
    }

    public void setActivityPic(String activityPic) {
        this.activityPic = activityPic;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setRegisterDay(int registerDay) {
        this.registerDay = registerDay;
    }

    public void setRegisterRange(int registerRange) {
        this.registerRange = registerRange;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
