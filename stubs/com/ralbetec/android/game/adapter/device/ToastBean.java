/*
 * Stand-in for the H5 game SDK (com.ralbetec.android.game), which no registry serves: the page's toast request (text, "short"/"long", custom duration).
 */
package com.ralbetec.android.game.adapter.device;

public class ToastBean {

    private String content;
    private String duration;
    private int durationCustom;

    public String getContent() {
        return content;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public int getDurationCustom() {
        return durationCustom;
    }

    public void setDurationCustom(int durationCustom) {
        this.durationCustom = durationCustom;
    }
}
