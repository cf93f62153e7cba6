/*
 * Gson model of four codes; field names differ from the JSON keys, so module is read from AreaCode
 * and section from SectionCode.
 */
package com.ralbetec.jalnoren.base.analysis.bean;

import com.google.gson.annotations.SerializedName;
import com.ralbetec.jalnoren.core.mvp.BaseBean;

/**
 * Description: 路线参数
 * <p>
 */
public class PathDataDetail extends BaseBean {
    @SerializedName("AreaCode")
    public String module;
    @SerializedName("SectionCode")
    public String section;
    @SerializedName("PageCode")
    public String page;
    @SerializedName("NavCode")
    public String navCode;
}
