/*
 * Holds up to ten loose string arguments that Gson maps from the keys Arg1 to Arg10;
 * DataArgsDetail and EventArg embed it under their Args key, and any key absent from the JSON
 * leaves its field null.
 */
package com.ralbetec.jalnoren.story.analysis.bean;

import com.google.gson.annotations.SerializedName;
import com.ralbetec.jalnoren.core.mvp.BaseBean;

public class ArgData extends BaseBean {
    @SerializedName("Arg1")
    public String arg1;
    @SerializedName("Arg2")
    public String arg2;
    @SerializedName("Arg3")
    public String arg3;
    @SerializedName("Arg4")
    public String arg4;
    @SerializedName("Arg5")
    public String arg5;
    @SerializedName("Arg6")
    public String arg6;
    @SerializedName("Arg7")
    public String arg7;
    @SerializedName("Arg8")
    public String arg8;
    @SerializedName("Arg9")
    public String arg9;
    @SerializedName("Arg10")
    public String arg10;
}
