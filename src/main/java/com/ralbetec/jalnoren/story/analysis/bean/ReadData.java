/*
 * Reading statistics for a report: seconds read, scroll count and page number (pagingCount maps to
 * PageNo), all starting at zero, plus a state string that starts non-null.
 */
package com.ralbetec.jalnoren.story.analysis.bean;

import com.google.gson.annotations.SerializedName;
import com.ralbetec.jalnoren.core.mvp.BaseBean;

public class ReadData extends BaseBean {
    @SerializedName("ReadSecond")
    public int readTime = 0;

    @SerializedName("ScrollCount")
    public int scrollCount = 0;

    @SerializedName("PageNo")
    public int pagingCount = 0;

    @SerializedName("State")
    public String state = "";
}
