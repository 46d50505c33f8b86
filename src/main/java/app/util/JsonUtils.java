package app.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

/**
 * JSON to and from objects, with Gson.
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();
    private static final Gson PRETTY = new GsonBuilder().setPrettyPrinting().create();

    /** Parses json; null when it is empty or not valid for the class. */
    public static <T> T fromJson2(String json, Class<T> cls) {
        return fromJson2(json, (Type) cls);
    }

    /** Parses json; null when it is empty or not valid for the type. */
    public static <T> T fromJson2(String json, Type type) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return fromJson2(json, cls);
    }

    public static <T> T fromJson(String json, Type type) {
        return fromJson2(json, type);
    }

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }

    public static String toPrettyJson(Object obj) {
        return PRETTY.toJson(obj);
    }

    /** The JSON text of a request body; an empty object when there are no parameters. */
    public static String jsonFormatter(Object params) {
        return params == null ? "{}" : GSON.toJson(params);
    }
}
