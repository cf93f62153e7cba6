/*
 * One side of a DataArgs pair: a data code from DataCode plus its ArgData under Args.
 */
package com.ralbetec.jalnoren.story.analysis.bean;

import com.google.gson.annotations.SerializedName;
import com.ralbetec.jalnoren.core.mvp.BaseBean;

public class DataArgsDetail extends BaseBean {
    @SerializedName("DataCode")
    public String code;

    @SerializedName("Args")
    public ArgData args;
}
