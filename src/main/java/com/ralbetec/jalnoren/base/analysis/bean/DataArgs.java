/*
 * Gson model pairing a source and a target DataArgsDetail under the JSON keys Source and Target.
 */
package com.ralbetec.jalnoren.base.analysis.bean;

import com.google.gson.annotations.SerializedName;
import com.ralbetec.jalnoren.core.mvp.BaseBean;

/**
 * Description: 数据模型参数
 * <p>
 */

public class DataArgs extends BaseBean {

    @SerializedName("Source")
    public DataArgsDetail source;
    @SerializedName("Target")
    public DataArgsDetail target;

}
