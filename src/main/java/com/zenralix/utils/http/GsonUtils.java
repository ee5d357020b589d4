package com.zenralix.utils.http;

import com.google.gson.Gson;

/**
 * JSON to bean and back with Gson.
 */
public class GsonUtils {

    private static final Gson gson = new Gson();

    /**
     * Parses json into an instance of clazz (Gson throws JsonSyntaxException on bad json).
     */
    public static <T> T parseJSON(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public static String ToJsonString(Object object) {
        return gson.toJson(object);
    }
}
