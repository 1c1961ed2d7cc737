// Stand-in replacement of the app's server: reading request values that Gson may have written as numbers or strings.
package sweet.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

final class Json {
    private Json() {
    }

    static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || !value.isJsonPrimitive() ? null : value.getAsString();
    }

    static long lng(JsonObject object, String key, long fallback) {
        JsonElement value = object.get(key);
        if (value == null || !value.isJsonPrimitive()) {
            return fallback;
        }
        try {
            return (long) Double.parseDouble(value.getAsString());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static int integer(JsonObject object, String key, int fallback) {
        return (int) lng(object, key, fallback);
    }

    static double dbl(JsonObject object, String key, double fallback) {
        JsonElement value = object.get(key);
        if (value == null || !value.isJsonPrimitive()) {
            return fallback;
        }
        try {
            return Double.parseDouble(value.getAsString());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * The app reads enum fields of user maps as numbers (UserInfo2.fromMap casts them to Double), so
     * an enum value sent as "1" is kept as 1; a name that is no number is dropped (null).
     */
    static JsonPrimitive number(JsonElement value) {
        if (value == null || !value.isJsonPrimitive()) {
            return null;
        }
        String text = value.getAsString();
        if ("MAN".equals(text)) {
            return new JsonPrimitive(1);
        }
        if ("WOMAN".equals(text)) {
            return new JsonPrimitive(0);
        }
        try {
            return new JsonPrimitive((long) Double.parseDouble(text));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static JsonObject object(Object... keyValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            Object value = keyValues[i + 1];
            String key = (String) keyValues[i];
            if (value instanceof JsonElement) {
                object.add(key, (JsonElement) value);
            } else if (value instanceof Number) {
                object.addProperty(key, (Number) value);
            } else if (value instanceof Boolean) {
                object.addProperty(key, (Boolean) value);
            } else if (value != null) {
                object.addProperty(key, value.toString());
            }
        }
        return object;
    }

    /** A reply in the shape of the app's core/net/Response: id, cmd, pt 2, code (0 = success), msg, page, total_page, data. */
    static JsonObject reply(String id, String cmd, int code, String message, JsonElement data, int page, int pageCount) {
        return object("id", id, "cmd", cmd, "pt", 2, "code", code, "msg", message == null ? "" : message,
                "page", page, "total_page", pageCount, "data", data);
    }

    /** Shallow copy (JsonObject.deepCopy is not public in Gson 2.8.0); values are never changed in place. */
    static JsonObject copy(JsonObject source) {
        JsonObject copy = new JsonObject();
        for (java.util.Map.Entry<String, JsonElement> entry : source.entrySet()) {
            copy.add(entry.getKey(), entry.getValue());
        }
        return copy;
    }

    static JsonArray array(Iterable<? extends JsonElement> items) {
        JsonArray array = new JsonArray();
        for (JsonElement item : items) {
            array.add(item);
        }
        return array;
    }
}
