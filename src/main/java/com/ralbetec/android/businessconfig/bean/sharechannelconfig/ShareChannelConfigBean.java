/*
 * Describes one share channel: a share type code, its display name, and a start and end time held
 * as longs. It has getters and setters only. Nothing here checks that the start comes before the
 * end or fixes the time unit.
 */
package com.ralbetec.android.businessconfig.bean.sharechannelconfig;

public class ShareChannelConfigBean {

    private long endTime;
    private String shareType;
    private String shareTypeName;
    private long startTime;

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public String getShareTypeName() {
        return shareTypeName;
    }

    public void setShareTypeName(String shareTypeName) {
        this.shareTypeName = shareTypeName;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

}
