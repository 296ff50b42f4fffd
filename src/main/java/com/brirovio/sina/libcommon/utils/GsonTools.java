/*
 * Wraps one shared Gson instance, which Gson allows to be used from several threads at once. All
 * the alias names reduce to fromJson, toJson or jsonToList.
 */
package com.brirovio.sina.libcommon.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * JSON to objects and back with one shared Gson. Malformed JSON throws JsonSyntaxException, which
 * the callers catch.
 */
public class GsonTools {

    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    public static String toJson(Object obj) {
        return gson.toJson(obj);
    }

    /**
     * Serializes with the type adapter of cls instead of the runtime class of obj.
     */
    public static String toJson(Object obj, Class<?> cls) {
        return gson.toJson(obj, cls);
    }

    public static String toJsonOf(Object obj, Class<?> cls) {
        return gson.toJson(obj, cls);
    }

    public static String toJsonString(Object obj) {
        return gson.toJson(obj);
    }

    /** A JSON array to a list of cls; null for a null or empty string. */
    public static <T> List<T> jsonToList(String json, Class<T> cls) {
        // Builds the type List<cls> at run time, because a plain List.class gives Gson no element
        // type and it would fill the list with maps instead of cls objects.
        Type type = TypeToken.getParameterized(List.class, cls).getType();
        return gson.fromJson(json, type);
    }

    public static <T> List<T> parseList(String json, Class<T> cls) {
        return jsonToList(json, cls);
    }

    public static <T> List<T> toList(String json, Class<T> cls) {
        return jsonToList(json, cls);
    }

    public static <T> List<T> fromJsonList(String json, Class<T> cls) {
        return jsonToList(json, cls);
    }

    public static <T> List<T> fromJsonArray(String json, Class<T> cls) {
        return jsonToList(json, cls);
    }
}
