/*
 * Returns the API base URL, picking a random entry from urls when that list is non-empty,
 * otherwise a fixed default.
 */
package com.obrevel.sdk.application;

import java.util.List;
import java.util.Random;

public class Config {
    public List<String> urls;
    public String getBaseUrl() {
        String baseUrl = "http://api.sdk-service.example/";
        if (urls != null && !urls.isEmpty()) {
            int i = new Random().nextInt(urls.size());
            baseUrl = urls.get(i);
        }
        return baseUrl;
    }
}
