package cn.taltetix.bm.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Null-safe readers of Gson elements. A missing element or JSON null gives "" for strings, 0 or
 * false for numbers and flags (or the given default), and null for objects and arrays.
 */
public final class JsonUtils {
    private static final Gson GSON = new GsonBuilder().create();

    private JsonUtils() {
    }

    public static Gson getGson() {
        return GSON;
    }

    private static boolean missing(JsonElement e) {
        return e == null || e.isJsonNull();
    }

    public static String jsonElementToString(JsonElement e) {
        return jsonElementToString(e, "");
    }

    public static String jsonElementToString(JsonElement e, String def) {
        if (missing(e)) {
            return def;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static JsonObject jsonElementToJsonObject(JsonElement e) {
        return missing(e) || !e.isJsonObject() ? null : e.getAsJsonObject();
    }

    public static JsonArray jsonElementToArray(JsonElement e) {
        return missing(e) || !e.isJsonArray() ? null : e.getAsJsonArray();
    }

    public static Integer jsonElementToInteger(JsonElement e) {
        return jsonElementToInteger(e, 0);
    }

    public static int jsonElementToInteger(JsonElement e, int def) {
        if (missing(e) || jsonElementToString(e).isEmpty()) {
            return def;
        }
        return (int) e.getAsDouble();
    }

    public static boolean jsonElementToBoolean(JsonElement e) {
        if (missing(e)) {
            return false;
        }
        String s = e.getAsString();
        return "true".equalsIgnoreCase(s) || "1".equals(s);
    }

    public static Double jsonElementToDouble(JsonElement e) {
        return missing(e) || jsonElementToString(e).isEmpty() ? 0 : e.getAsDouble();
    }

    public static float jsonElementToFloat(JsonElement e) {
        return jsonElementToDouble(e).floatValue();
    }

    public static Long jsonElementToLong(JsonElement e) {
        return jsonElementToLong(e, 0L);
    }

    public static long jsonElementToLong(JsonElement e, long def) {
        return missing(e) || jsonElementToString(e).isEmpty() ? def : e.getAsLong();
    }

    /**
     * The elements of an array as a new mutable list; empty when e is no array.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static List jsonArrayToList(JsonElement e) {
        List list = new ArrayList();
        JsonArray array = jsonElementToArray(e);
        if (array != null) {
            for (JsonElement item : array) {
                list.add(item);
            }
        }
        return list;
    }

    public static boolean isEmptyJsonElement(JsonElement e) {
        if (missing(e)) {
            return true;
        }
        if (e.isJsonObject()) {
            return e.getAsJsonObject().size() == 0;
        }
        if (e.isJsonArray()) {
            return e.getAsJsonArray().size() == 0;
        }
        return e.getAsString().isEmpty();
    }

    public static JsonObject parseToJsonObject(String json) {
        return new JsonParser().parse(json).getAsJsonObject();
    }
}
