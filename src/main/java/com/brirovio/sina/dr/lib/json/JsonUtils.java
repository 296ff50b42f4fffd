/*
 * Wraps one shared Gson instance. The parse methods turn any exception into a printed stack trace
 * and a null result.
 */
package com.brirovio.sina.dr.lib.json;

import com.google.gson.Gson;

import java.util.List;

public class JsonUtils {
    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static List fromJsonList(String json, Class clazz) {
        try {
            return gson.fromJson(json, new GsonParameterizedTypeImpl(clazz));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
