/*
 * Lets a type expose an integer code, and provides a singleton Gson serializer that writes that
 * code as a JSON number instead of the object's default form.
 */
package cn.brirorel.sweet.core.im;

import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public interface IMTypeCode {
    int getTypeCode();

    class TypeCodeSerializer implements JsonSerializer<IMTypeCode> {
        public static final TypeCodeSerializer INSTANCE = new TypeCodeSerializer();

        private TypeCodeSerializer() {
        }

        @Override
        public JsonElement serialize(IMTypeCode src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.getTypeCode());
        }
    }
}
