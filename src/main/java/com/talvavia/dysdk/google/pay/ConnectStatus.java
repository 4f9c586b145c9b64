package com.talvavia.dysdk.google.pay;

/**
 * 谷歌支付服务的连接状态
 */
enum ConnectStatus {
    /**
     * 未连接
     */
    SERVICE_CONNECT_STATUS_NOT,
    /**
     * 连接中
     */
    SERVICE_CONNECT_STATUS_CONNECTING,
    /**
     * 已连接
     */
    SERVICE_CONNECT_STATUS_SECCUSS,
    /**
     * 连接已断开
     */
    SERVICE_CONNECT_STATUS_DISCONNECTED,
    /**
     * 设备不支持谷歌支付
     */
    SERVICE_CONNECT_STATUS_SUPPORT_NOT
}
