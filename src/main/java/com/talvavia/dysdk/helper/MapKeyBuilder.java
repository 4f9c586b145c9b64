package com.talvavia.dysdk.helper;

import java.util.Map;
import java.util.TreeMap;

/**
 * Builds a key from a map's entries in key order, so equal maps give equal keys.
 */
public final class MapKeyBuilder {

    private MapKeyBuilder() {
    }

    public static String buildKey(Map<String, String> map) {
        return new TreeMap<>(map).toString();
    }
}
