package com.tencent.klevin.download.core.util;

import java.net.URI;

/* Stand-in for the closed Klevin ad SDK (com.tencent.klevin): called members only. */
public class UrlUtils {
    /** The url of location read against base, or null when there is none or it is malformed. */
    public static String resolveUrl(String base, String location) {
        if (location == null) return null;
        try {
            return base == null ? location : URI.create(base).resolve(location).toString();
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
