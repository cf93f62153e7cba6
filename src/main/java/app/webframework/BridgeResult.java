/*
 * Represents the outcome of one bridge call in one of three shapes: success with an optional
 * result string, not implemented, or error with a code, message and detail. The static factories
 * build each shape through the private constructor, so the flags and fields are always set
 * together. parse reads a shape from JSON and toJson writes one, both using the keys success,
 * result, notImplemented, errCode, errMsg and errDetail.
 */
package app.webframework;

import org.json.JSONException;
import org.json.JSONObject;

public final class BridgeResult {

    /**
     * The "success" key is required: getBoolean throws JSONException when it is missing or not a
     * boolean. Absent optional strings come back as empty strings from optString, not null. For
     * example, {"success":false,"errCode":"E1"} gives an error with code E1, errMsg "" and
     * errDetail "".
     */
    public static BridgeResult parse(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        if (jsonObject.getBoolean("success")) {
            return success(jsonObject.optString("result"));
        }
        if (jsonObject.optBoolean("notImplemented")) {
            return notImplementedResult();
        }
        // Reached only when both flags are false; getString makes errCode required here, so a
        // missing code throws JSONException.
        return error(jsonObject.getString("errCode"),
                jsonObject.optString("errMsg"),
                jsonObject.optString("errDetail"));
    }

    public static BridgeResult error(String errCode, String errMsg, String errDetail) {
        BridgeResult result = new BridgeResult();
        result.success = false;
        result.notImplemented = false;
        result.errCode = errCode;
        result.errMsg = errMsg;
        result.errDetail = errDetail;
        return result;
    }

    public static BridgeResult notImplementedResult() {
        BridgeResult result = new BridgeResult();
        result.success = false;
        result.notImplemented = true;
        return result;
    }

    public static BridgeResult success(String result) {
        BridgeResult callResult = new BridgeResult();
        callResult.success = true;
        callResult.result = result;
        return callResult;
    }

    private boolean success;
    private boolean notImplemented;
    private String result;
    private String errCode;
    private String errMsg;
    private String errDetail;

    private BridgeResult() {

    }

    public String getErrCode() {
        return errCode;
    }

    public String getErrDetail() {
        return errDetail;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getResult() {
        return result;
    }

    public boolean isNotImplemented() {
        return notImplemented;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * Writes only the fields that belong to the current shape, and leaves out a null result,
     * errMsg or errDetail. A JSONException is printed, and the partly filled object is still
     * returned as text.
     */
    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("success", success);
            if (success) {
                if (result != null) {
                    jsonObject.put("result", result);
                }
            } else {
                if (notImplemented) {
                    jsonObject.put("notImplemented", true);
                } else {
                    jsonObject.put("errCode", errCode);
                    if (errMsg != null) {
                        jsonObject.put("errMsg", errMsg);
                    }
                    if (errDetail != null) {
                        jsonObject.put("errDetail", errDetail);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

}
