/*
 * Wraps one ArgData under the Args key, used as a report's EventArg.
 */
package com.ralbetec.jalnoren.story.analysis.bean;

import com.google.gson.annotations.SerializedName;
import com.ralbetec.jalnoren.core.mvp.BaseBean;

public class EventArg extends BaseBean {
    @SerializedName("Args")
    public ArgData args;
}
