/*
 * Plain mutable holder for one config item as received, with value-based equality. equals compares
 * all ten fields, while hashCode mixes only five of them. Two equal items therefore always hash
 * alike, but items that differ only in the percent, A/B or flag fields share a hash.
 */
package com.ralbetec.android.config.library.bean;

/**
 * One server config item. data holds the item's JSON, which each consumer parses into its own
 * bean; startTime and endTime bound when it applies. isPercent 1 means the item is shown to
 * percentValue percent of installs, decided locally (showData). abValue names the A/B test group the
 * item belongs to.
 */
public class ServerCommonBean {
    private int configID;
    private int configVerID;
    private int isPercent;
    private int percentValue;
    private String data;
    private String abValue;
    private long startTime;
    private long endTime;
    /**
     * Set on the client, not read from the response. It takes part in equality, so flipping it
     * makes an item unequal to a copy taken before the change.
     */
    private boolean showData;
    /**
     * Like showData, compared by equals but left out of hashCode.
     */
    private boolean targetReported;

    public int getConfigID() {
        return configID;
    }

    public void setConfigID(int configID) {
        this.configID = configID;
    }

    public int getConfigVerID() {
        return configVerID;
    }

    public void setConfigVerID(int configVerID) {
        this.configVerID = configVerID;
    }

    public int getIsPercent() {
        return isPercent;
    }

    public void setIsPercent(int isPercent) {
        this.isPercent = isPercent;
    }

    public int getPercentValue() {
        return percentValue;
    }

    public void setPercentValue(int percentValue) {
        this.percentValue = percentValue;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getAbValue() {
        return abValue;
    }

    public void setAbValue(String abValue) {
        this.abValue = abValue;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public boolean isShowData() {
        return showData;
    }

    public void setShowData(boolean showData) {
        this.showData = showData;
    }

    public boolean isTargetReported() {
        return targetReported;
    }

    public void setTargetReported(boolean targetReported) {
        this.targetReported = targetReported;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses instanceof rather than a class check, so a subclass instance can equal a plain
        // ServerCommonBean.
        if (!(o instanceof ServerCommonBean)) {
            return false;
        }
        ServerCommonBean that = (ServerCommonBean) o;
        // Objects.equals lets data and abValue be null on either side: two nulls match, and null
        // against text does not.
        return configID == that.configID && configVerID == that.configVerID && isPercent == that.isPercent
                && percentValue == that.percentValue && startTime == that.startTime && endTime == that.endTime
                && showData == that.showData && targetReported == that.targetReported
                && java.util.Objects.equals(data, that.data) && java.util.Objects.equals(abValue, that.abValue);
    }

    @Override
    public int hashCode() {
        // Changing configID, configVerID, data, startTime or endTime changes the hash, so an item
        // kept in a HashSet or used as a HashMap key must not have those fields changed while it
        // is stored.
        return java.util.Objects.hash(configID, configVerID, data, startTime, endTime);
    }
}
