package com.ss.android.ugc.aweme.base.api;

import com.alibaba.fastjson.JSON;
import com.ss.android.ugc.aweme.base.api.exceptions.local.JSONParseException;

/** Reads a JSON text into a model by its field names. */
public final class JSONParser {
    private JSONParser() {
    }

    public static <T> T parseObject(String json, Class<T> type) throws JSONParseException {
        try {
            return JSON.parseObject(json, type);
        } catch (RuntimeException e) {
            throw new JSONParseException(e);
        }
    }
}
