package com.ralbetec.jalnoren.android.sharjah.entry;

/** One end of a user's path: section, page, area and navigation codes. */
public class PagePathDataEntry {
    private String sectionCode;
    private String pageCode;
    private String areaCode;
    private String navCode;

    public void setSectionCode(String sectionCode) {
        this.sectionCode = sectionCode;
    }

    public void setPageCode(String pageCode) {
        this.pageCode = pageCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setNavCode(String navCode) {
        this.navCode = navCode;
    }
}
