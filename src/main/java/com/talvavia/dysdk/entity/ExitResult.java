/*
 * Holds the outcome of an exit request: a success flag that starts false and an error message that
 * starts empty. Its setters return this so they can be chained.
 */
package com.talvavia.dysdk.entity;

/**
 * 退出结果。
 */
public class ExitResult {
    private boolean seccuss;
    private String errorMsg = "";

    public boolean isSeccuss() {
        return seccuss;
    }

    public ExitResult setSeccuss() {
        this.seccuss = true;
        return this;
    }

    public ExitResult setFail() {
        this.seccuss = false;
        return this;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public ExitResult setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
        return this;
    }

    @Override
    public String toString() {
        return "ExitResult{seccuss=" + seccuss + ", errorMsg='" + errorMsg + "'}";
    }
}
