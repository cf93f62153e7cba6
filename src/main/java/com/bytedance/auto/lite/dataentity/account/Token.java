/*
 * Carries a single token string parsed from JSON.
 */
package com.bytedance.auto.lite.dataentity.account;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Token {
    @Expose
    @SerializedName(value = "token")
    public String token;

    @Override
    public String toString() {
        // Prints the raw token value.
        return "token=" + this.token;
    }
}
