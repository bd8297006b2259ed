package com.galtalin.renyi.net;

import com.google.gson.Gson;

/**
 * Parses a reply into its bean with Gson; the bean's field names are the JSON keys.
 */
public class JsonUtils {

    private static final Gson gson = new Gson();

    public static <T> T getResultCodeList(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }
}
