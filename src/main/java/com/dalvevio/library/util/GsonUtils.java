package com.dalvevio.library.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * One shared Gson for the API payloads and IM messages.
 */
public class GsonUtils {

    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public static <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}
