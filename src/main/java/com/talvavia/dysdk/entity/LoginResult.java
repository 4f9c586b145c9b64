/*
 * Tracks login as one of NONE, ING, SECCUSS, FAIL or LOGOUT, with an error message, a token and a
 * user id that start as empty strings. Setters return this for chaining, and clone gives a
 * snapshot.
 */
package com.talvavia.dysdk.entity;

/**
 * 登录结果。
 */
public class LoginResult implements Cloneable {

    public enum Status {
        NONE("未登录"), ING("登录中"), SECCUSS("登录成功"), FAIL("登录失败"), LOGOUT("已登出");

        private final String desc;

        Status(String desc) {
            this.desc = desc;
        }

        public String desc() {
            return desc;
        }
    }

    private Status status = Status.NONE;
    private String errorMsg = "";
    private String token = "";
    private String userId = "";

    public Status getStatus() {
        return status;
    }

    public LoginResult setStatus(Status status) {
        this.status = status;
        return this;
    }

    public boolean isSeccuss() {
        return status == Status.SECCUSS;
    }

    public LoginResult setSeccuss() {
        return setStatus(Status.SECCUSS);
    }

    public LoginResult setFail() {
        return setStatus(Status.FAIL);
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public LoginResult setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
        return this;
    }

    public String getToken() {
        return token;
    }

    public LoginResult setToken(String token) {
        this.token = token;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public LoginResult setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    @Override
    public LoginResult clone() {
        try {
            return (LoginResult) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen because the class implements Cloneable; the AssertionError marks that
            // case.
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return "LoginResult{status=" + status + ", errorMsg='" + errorMsg + "', token='" + token + "', userId='"
                + userId + "'}";
    }
}
