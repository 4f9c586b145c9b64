/*
 * Holds the two ids the game passes to initialise the SDK, and reports which of them are blank.
 */
package com.talvavia.dysdk.entity;

/**
 * 初始化参数。
 */
public class InitParams {
    private String cpId;
    private String appId;

    public String getCpId() {
        return cpId;
    }

    public void setCpId(String cpId) {
        this.cpId = cpId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * Returns "" for valid params, otherwise the names of the blank fields, e.g. "cpId appId".
     */
    public String checkValidity() {
        // Each blank field adds its name and a space, and trim drops the trailing space. For
        // example, only appId blank gives "appId". An id of only whitespace counts as blank.
        StringBuilder builder = new StringBuilder();
        if (cpId == null || cpId.trim().isEmpty()) {
            builder.append("cpId ");
        }
        if (appId == null || appId.trim().isEmpty()) {
            builder.append("appId ");
        }
        return builder.toString().trim();
    }

    @Override
    public String toString() {
        return "InitParams{cpId='" + cpId + "', appId='" + appId + "'}";
    }
}
