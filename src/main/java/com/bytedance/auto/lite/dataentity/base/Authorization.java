/*
 * Gson model of an authorization reply: an action code, remaining time, a free-data flag and
 * domain, alert flag and text, and an expiry flag.
 */
package com.bytedance.auto.lite.dataentity.base;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Authorization {

    /**
     * The action value the code names as exit; nothing in this class checks which value action
     * holds.
     */
    public static final int ACTION_EXIT = 1;

    @SerializedName("action_type")
    @Expose
    public int action;

    @SerializedName("remaining_time")
    @Expose
    public long remainingTime;

    /**
     * The JSON key is_free_data is stored in isSpecialCDN, so the field name and key differ.
     */
    @SerializedName("is_free_data")
    @Expose
    public boolean isSpecialCDN;

    @SerializedName("free_data_domain")
    @Expose
    public String freeDataDomain;

    @SerializedName("alert")
    @Expose
    public boolean isShowAlert;

    @SerializedName("alert_text")
    @Expose
    public String alertText;

    @SerializedName("is_expired")
    @Expose
    public boolean isExpired;
}
