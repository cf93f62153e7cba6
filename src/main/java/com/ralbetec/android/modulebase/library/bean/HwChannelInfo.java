package com.ralbetec.android.modulebase.library.bean;

/**
 * Install channel record of the app market's referrer (see HWSubpackage): the channel, the times the
 * user entered the market and finished the install (milliseconds, given as text), and the track id.
 * Stored as JSON in the key-value store.
 */
public class HwChannelInfo {
    private String channel;
    private long clickTime;
    private long installTime;
    private String trackId;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /** @throws NumberFormatException when the text is not a whole number */
    public void setClickTime(String clickTime) {
        this.clickTime = Long.parseLong(clickTime);
    }

    /** @throws NumberFormatException when the text is not a whole number */
    public void setInstallTime(String installTime) {
        this.installTime = Long.parseLong(installTime);
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }
}
