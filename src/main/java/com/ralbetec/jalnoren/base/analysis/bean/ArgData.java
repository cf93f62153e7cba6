/*
 * Holds seventeen string arguments that Gson reads from and writes to JSON under the keys Arg1 to
 * Arg17. EventArg carries it under its Args key.
 */
package com.ralbetec.jalnoren.base.analysis.bean;

import com.google.gson.annotations.SerializedName;
import com.ralbetec.jalnoren.core.mvp.BaseModel;

public class ArgData extends BaseModel {
    /**
     * Gson maps the JSON key Arg1 to arg1, and every field below follows the same ArgN to argN
     * pattern. A key missing from the JSON leaves its field null.
     */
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

    @SerializedName("Arg11")
    public String arg11;

    @SerializedName("Arg12")
    public String arg12;

    @SerializedName("Arg13")
    public String arg13;

    @SerializedName("Arg14")
    public String arg14;

    @SerializedName("Arg15")
    public String arg15;

    @SerializedName("Arg16")
    public String arg16;

    @SerializedName("Arg17")
    public String arg17;
}
