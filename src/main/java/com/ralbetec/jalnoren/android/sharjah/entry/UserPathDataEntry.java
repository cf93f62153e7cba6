package com.ralbetec.jalnoren.android.sharjah.entry;

/** Where a behaviour started and where it led. */
public class UserPathDataEntry {
    private PagePathDataEntry source;
    private PagePathDataEntry target;

    public void setSource(PagePathDataEntry source) {
        this.source = source;
    }

    public void setTarget(PagePathDataEntry target) {
        this.target = target;
    }
}
