/*
 * Holds the outcome of a logout as a success flag and an error message; each setter returns this,
 * so a result can be built in one chained expression.
 */
package com.talvavia.dysdk.entity;

/**
 * 登出结果。
 */
public class LogoutResult {
    /**
     * False until setSeccuss is called, so a new result reads as a failure with an empty message.
     */
    private boolean seccuss;
    private String errorMsg = "";

    public boolean isSeccuss() {
        return seccuss;
    }

    public LogoutResult setSeccuss() {
        this.seccuss = true;
        return this;
    }

    public LogoutResult setFail() {
        this.seccuss = false;
        return this;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public LogoutResult setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
        return this;
    }

    @Override
    public String toString() {
        return "LogoutResult{seccuss=" + seccuss + ", errorMsg='" + errorMsg + "'}";
    }
}
