package com.talvavia.dysdk.common.annotation;

/**
 * What a {@link ResInjectView} field receives.
 */
public enum ResInjectType {
    VIEW
}
