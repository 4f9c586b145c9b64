package com.talvavia.dysdk.business.model.response;

import org.json.JSONObject;

/**
 * An answer of the backend: {"code":0,"msg":"…","data":{…}}. Code 0 is success; any other code is
 * a failure carrying msg.
 */
public class DataResult {
    private int code = -1;
    private String message = "";
    private JSONObject data = new JSONObject();

    /**
     * Filled by BusinessApi from the answer before it reaches a listener.
     */
    public void fill(JSONObject answer) {
        code = answer.optInt("code", -1);
        message = answer.optString("msg", "");
        JSONObject object = answer.optJSONObject("data");
        data = object == null ? new JSONObject() : object;
    }

    public boolean isSuccess() {
        return code == 0;
    }

    public String getMessage() {
        return message;
    }

    public JSONObject getData() {
        return data;
    }

    /**
     * A string of the data, "" when absent.
     */
    public String getString(String key) {
        return data.optString(key, "");
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{code=" + code + ", msg='" + message + "', data=" + data + "}";
    }
}
