package com.calnevik.icci.utility.linkedin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Helpers for calls made with LinkedIn data.
 */
public class LinkedinManager {

    /**
     * One request header: name and value.
     */
    public static class KV {
        public final String key;
        public final String value;

        public KV(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    /**
     * Groups the pairs by name; null pairs are skipped.
     */
    public static Map<String, List<String>> generateHeaders(KV[] kvs) {
        Map<String, List<String>> headers = new HashMap<>();
        for (KV kv : kvs) {
            if (kv == null) {
                continue;
            }
            List<String> values = headers.get(kv.key);
            if (values == null) {
                values = new ArrayList<>();
                headers.put(kv.key, values);
            }
            values.add(kv.value);
        }
        return headers;
    }
}
