/*
 * Pairs a source and a target PathDataDetail, mapped by Gson from the Source and Target keys.
 */
package com.ralbetec.jalnoren.story.analysis.bean;

import com.google.gson.annotations.SerializedName;
import com.ralbetec.jalnoren.core.mvp.BaseBean;

public class PathData extends BaseBean {
    @SerializedName("Source")
    public PathDataDetail source;

    @SerializedName("Target")
    public PathDataDetail target;
}
