package com.talvavia.dysdk.common;

/**
 * 货币种类 (ISO 4217 codes).
 */
public enum Currency {
    USD, EUR, GBP, JPY, KRW, CNY, HKD, TWD, THB, VND, IDR, PHP, MYR, SGD;

    /**
     * Returns the constant's name, e.g. USD gives "USD".
     */
    public String getValue() {
        return name();
    }
}
