package com.ralbetec.jalnoren.android.sharjah.entry;

/** How far an audio or video was played: seconds and state ("1" done, "1/3", "2/3", "0"). */
public class UserReadEntry {
    private String readSecond;
    private String state;

    public void setReadSecond(String readSecond) {
        this.readSecond = readSecond;
    }

    public void setState(String state) {
        this.state = state;
    }
}
