/*
 * Carries a payment outcome as a status, an error message and an extra string. The setters return
 * the object, so calls chain. A new result reads FAIL with empty texts until setSeccuss or
 * setCancel changes it.
 */
package com.talvavia.dysdk.entity;

/**
 * 支付结果。
 */
public class PayResult {

    public enum Status {
        SECCUSS, FAIL, CANCEL
    }

    /**
     * A result that nobody marks stays FAIL, so it is never read as paid by accident.
     */
    private Status status = Status.FAIL;
    private String errorMsg = "";
    private String extra = "";

    public Status getStatus() {
        return status;
    }

    /**
     * CANCEL and FAIL both give false here, so callers that must tell them apart read getStatus.
     */
    public boolean isSeccuss() {
        return status == Status.SECCUSS;
    }

    public PayResult setSeccuss() {
        this.status = Status.SECCUSS;
        return this;
    }

    public PayResult setFail() {
        this.status = Status.FAIL;
        return this;
    }

    public PayResult setCancel() {
        this.status = Status.CANCEL;
        return this;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public PayResult setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
        return this;
    }

    public String getExtra() {
        return extra;
    }

    public PayResult setExtra(String extra) {
        this.extra = extra;
        return this;
    }

    @Override
    public String toString() {
        return "PayResult{status=" + status + ", errorMsg='" + errorMsg + "', extra='" + extra + "'}";
    }
}
