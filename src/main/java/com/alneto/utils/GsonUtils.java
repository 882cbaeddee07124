package com.alneto.utils;

import com.google.gson.Gson;

/**
 * One shared Gson.
 */
public class GsonUtils {
    private static final Gson gson = new Gson();

    public static Gson getInstance() {
        return gson;
    }

    public static String toJson(Object obj) {
        return gson.toJson(obj);
    }
}
