package com.jalnoren.aiolos.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Tells whether a stored line is a whole JSON object or array (FileUtil drops a file with a broken line). */
public class JsonValidator {

    public boolean isValid(String text) {
        if (text == null) {
            return false;
        }
        String trimmed = text.trim();
        try {
            if (trimmed.startsWith("{")) {
                new JSONObject(trimmed);
                return true;
            }
            if (trimmed.startsWith("[")) {
                new JSONArray(trimmed);
                return true;
            }
        } catch (JSONException e) {
            return false;
        }
        return false;
    }
}
