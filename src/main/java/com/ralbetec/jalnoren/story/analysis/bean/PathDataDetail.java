/*
 * Locates one end of a path by four codes; the field module carries the AreaCode key, while
 * section and page carry SectionCode and PageCode.
 */
package com.ralbetec.jalnoren.story.analysis.bean;

import com.google.gson.annotations.SerializedName;
import com.ralbetec.jalnoren.core.mvp.BaseBean;

public class PathDataDetail extends BaseBean {
    @SerializedName("NavCode")
    public String navCode;

    @SerializedName("AreaCode")
    public String module;

    @SerializedName("SectionCode")
    public String section;

    @SerializedName("PageCode")
    public String page;
}
