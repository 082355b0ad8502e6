package com.belrebex.component.helpers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/** JSON through Gson. Reading returns null for text that isn't JSON of the given type. */
public class JsonUtils {
    private static final Gson gson = new Gson();
    private static final Gson exposedGson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static String toJson2(Object object) {
        return toJson(object);
    }

    public static String toJsonString(Object object) {
        return toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static <T> T fromJson(String json, Type type) {
        try {
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            // JSON text handed to PreferenceHelper.putObject is stored as a JSON string: the value
            // is read from the text that string holds.
            String text = fromJson(json, String.class);
            return text == null || text.equals(json) ? null : fromJson(text, type);
        }
    }

    public static <T> T fromJsonByType(String json, Type type) {
        return fromJson(json, type);
    }

    public static <T> T fromJsonType(String json, Type type) {
        return fromJson(json, type);
    }

    public static <T> T parseJson(String json, Class<T> clazz) {
        return fromJson(json, clazz);
    }

    public static <T> T parseJson(String json, Type type) {
        return fromJson(json, type);
    }

    /** Reads only the fields marked @Expose. */
    public static <T> T fromJsonExposed(String json, Type type) {
        try {
            return exposedGson.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
