/*
 * Gson model for a token list response; each TokenEntity holds a token, its expiry values, topics
 * and an access field.
 */
package com.ralbetec.ccc.ui.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Token 信息返回。
 */
@Keep
public class TokenInfoResp {
    public List<TokenEntity> tokenList;

    /**
     * token 实体类。
     */
    @Keep
    public static class TokenEntity {
        public String token;

        public long expireStamp;

        public long localExpireStamp;

        /**
         * Read from the JSON key action.
         */
        @SerializedName("action")
        public String power;

        public String topics;

        public long expireSecond;
    }
}
