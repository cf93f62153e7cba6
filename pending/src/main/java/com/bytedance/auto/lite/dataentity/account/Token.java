package com.bytedance.auto.lite.dataentity.account;

import com.google.gson.u.a;
import com.google.gson.u.c;

public class Token {
    @a
    @c(value = "token")
    public String token;

    /**
     * A null token prints as "token=null".
     */
    @Override
    public String toString() {
        return "token=" + this.token;
    }
}
