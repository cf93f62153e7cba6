/*
 * Gson model carrying a data code under DataCode and its ArgData under Args.
 */
package com.ralbetec.jalnoren.base.analysis.bean;

import com.google.gson.annotations.SerializedName;
import com.ralbetec.jalnoren.core.mvp.BaseBean;

public class DataArgsDetail extends BaseBean{
    @SerializedName("DataCode")
    public String code;
    @SerializedName("Args")
    public ArgData args;
}
