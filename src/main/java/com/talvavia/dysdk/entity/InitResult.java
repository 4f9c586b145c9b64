/*
 * Tracks initialisation as a status with a Chinese description, together with an error message,
 * the two ids and two URLs. Every setter returns this for chaining. copy builds a separate object
 * with the same field values, so later changes to either one do not show in the other.
 */
package com.talvavia.dysdk.entity;

/**
 * 初始化结果。
 */
public class InitResult {

    public enum Status {
        UNINIT("未初始化"), ING("初始化中"), SECCUSS("初始化成功"), FAIL("初始化失败");

        private final String desc;

        Status(String desc) {
            this.desc = desc;
        }

        public String desc() {
            return desc;
        }
    }

    /**
     * Starts as UNINIT. isSeccuss is true only for SECCUSS, so UNINIT, ING and FAIL all read as
     * not ready.
     */
    private Status status = Status.UNINIT;
    private String errorMsg = "";
    private String cpId;
    private String appId;
    private String cafeUrl = "";
    private String payApkUrl = "";

    public Status getStatus() {
        return status;
    }

    public InitResult setStatus(Status status) {
        this.status = status;
        return this;
    }

    public boolean isSeccuss() {
        return status == Status.SECCUSS;
    }

    /**
     * No matching success shortcut exists; success is set with setStatus(Status.SECCUSS).
     */
    public InitResult setFail() {
        return setStatus(Status.FAIL);
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public InitResult setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
        return this;
    }

    public String getCpId() {
        return cpId;
    }

    public InitResult setCpId(String cpId) {
        this.cpId = cpId;
        return this;
    }

    public String getAppId() {
        return appId;
    }

    public InitResult setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public String getCafeUrl() {
        return cafeUrl;
    }

    public InitResult setCafeUrl(String cafeUrl) {
        this.cafeUrl = cafeUrl;
        return this;
    }

    public String getPayApkUrl() {
        return payApkUrl;
    }

    public InitResult setPayApkUrl(String payApkUrl) {
        this.payApkUrl = payApkUrl;
        return this;
    }

    /**
     * Copies field by field through the chained setters. The shared Strings cannot change, so the
     * copy is independent of the original.
     */
    public InitResult copy() {
        return new InitResult().setStatus(status).setErrorMsg(errorMsg).setCpId(cpId).setAppId(appId)
                .setCafeUrl(cafeUrl).setPayApkUrl(payApkUrl);
    }

    @Override
    public String toString() {
        return "InitResult{status=" + status + ", errorMsg='" + errorMsg + "', cpId='" + cpId + "', appId='" + appId
                + "', cafeUrl='" + cafeUrl + "', payApkUrl='" + payApkUrl + "'}";
    }
}
