package com.talvavia.dysdk.common;

/**
 * 谷歌商品类型
 */
public enum GoogleItemType {
    /**
     * 内购商品
     */
    ITEM_TYPE_INAPP,
    /**
     * 订阅商品
     */
    ITEM_TYPE_SUBS
}
