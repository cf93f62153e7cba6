/*
 * Gson model pairing source and target PathDataDetail values under the keys Source and Target.
 */
package com.ralbetec.jalnoren.base.analysis.bean;

import com.google.gson.annotations.SerializedName;
import com.ralbetec.jalnoren.core.mvp.BaseBean;

public class PathData extends BaseBean{
    @SerializedName("Source")
    public PathDataDetail source;
    @SerializedName("Target")
    public PathDataDetail target;
}
