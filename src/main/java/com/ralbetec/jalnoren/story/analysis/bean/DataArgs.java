/*
 * Pairs a source and a target DataArgsDetail, read and written by Gson under the Source and Target
 * keys.
 */
package com.ralbetec.jalnoren.story.analysis.bean;

import com.google.gson.annotations.SerializedName;
import com.ralbetec.jalnoren.core.mvp.BaseBean;

public class DataArgs extends BaseBean {
    @SerializedName("Source")
    public DataArgsDetail source;

    @SerializedName("Target")
    public DataArgsDetail target;
}
