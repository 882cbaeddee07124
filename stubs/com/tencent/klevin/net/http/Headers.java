package com.tencent.klevin.net.http;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/* Stand-in for the closed Klevin ad SDK (com.tencent.klevin): called members only. */
/** HTTP headers by lower-case name. */
public class Headers {
    private final Map<String, List<String>> values;

    private Headers(Map<String, List<String>> values) {
        this.values = values;
    }

    public static Headers of(Map<String, String> headers) {
        Map<String, List<String>> values = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : headers.entrySet()) {
            values.put(e.getKey().toLowerCase(), Collections.singletonList(e.getValue()));
        }
        return new Headers(values);
    }

    static Headers ofMultimap(Map<String, List<String>> headers) {
        Map<String, List<String>> values = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> e : headers.entrySet()) {
            if (e.getKey() != null) values.put(e.getKey().toLowerCase(), new ArrayList<>(e.getValue()));
        }
        return new Headers(values);
    }

    public Map<String, List<String>> toMultimap() {
        return new LinkedHashMap<>(values);
    }
}
