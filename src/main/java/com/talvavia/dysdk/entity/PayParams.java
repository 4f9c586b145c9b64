/*
 * Builds one payment request through chained with-methods, each of which stores one field and
 * returns this. The getters read the fields back unchanged.
 */
package com.talvavia.dysdk.entity;

import com.talvavia.dysdk.common.Currency;

/**
 * 支付参数。The game sets productId, amount, currency and extra; SdkManager.pay fills the rest
 * from the current login, init and role state.
 */
public class PayParams {
    /**
     * Except for extra, the object fields start null and amount starts at 0.0. Nothing here checks
     * that a field was set, so a getter returns null for any field no with-method filled.
     */
    private String productId;
    /**
     * Kept as a double, while AnalyticsEventReporter takes float money, so passing it there needs
     * a narrowing cast.
     */
    private double amount;
    private Currency currency;
    /**
     * Starts as "", so a game that never calls withExtra passes an empty string rather than null.
     */
    private String extra = "";
    private String token;
    private String cpId;
    private String appId;
    /**
     * Held as text; this class does not generate it, so whoever fills it decides its format.
     */
    private String timestamp;
    private String roleId;
    private String roleName;
    private String serverId;
    private String serverName;
    private String uploadState;

    /**
     * Each with-method changes and returns this same object, not a copy. A PayParams reused for a
     * second payment carries over every value not overwritten.
     */
    public PayParams withProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public PayParams withAmount(double amount) {
        this.amount = amount;
        return this;
    }

    public PayParams withCurrency(Currency currency) {
        this.currency = currency;
        return this;
    }

    public PayParams withExtra(String extra) {
        this.extra = extra;
        return this;
    }

    public PayParams withToken(String token) {
        this.token = token;
        return this;
    }

    public PayParams withCpId(String cpId) {
        this.cpId = cpId;
        return this;
    }

    public PayParams withAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public PayParams withTimestamp(String timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public PayParams withRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    public PayParams withRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public PayParams withServerId(String serverId) {
        this.serverId = serverId;
        return this;
    }

    public PayParams withServerName(String serverName) {
        this.serverName = serverName;
        return this;
    }

    public PayParams withUploadState(String uploadState) {
        this.uploadState = uploadState;
        return this;
    }

    public String getProductId() {
        return productId;
    }

    public double getAmount() {
        return amount;
    }

    public Currency getCurrency() {
        return currency;
    }

    public String getExtra() {
        return extra;
    }

    public String getToken() {
        return token;
    }

    public String getCpId() {
        return cpId;
    }

    public String getAppId() {
        return appId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getUploadState() {
        return uploadState;
    }
}
