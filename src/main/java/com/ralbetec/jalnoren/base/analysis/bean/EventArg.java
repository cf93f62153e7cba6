/*
 * Wraps one ArgData object under the JSON key Args, so event arguments arrive as a nested object.
 */
package com.ralbetec.jalnoren.base.analysis.bean;

import com.google.gson.annotations.SerializedName;
import com.ralbetec.jalnoren.core.mvp.BaseModel;

/**
 * 事件参数
 */
public class EventArg extends BaseModel {

    @SerializedName("Args")
    public ArgData args;
}
