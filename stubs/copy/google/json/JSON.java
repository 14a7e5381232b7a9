/*
 * Stand-in for the maker's relocated copy of Gson (copy.google.json), which is not served: turns
 * objects into JSON and back by handing on to Gson (com.google.code.gson), with field names taken
 * from copy.google.json.annotations.SerializedName.
 */
package copy.google.json;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializer;

import copy.google.json.annotations.SerializedName;

import java.lang.reflect.Field;
import java.lang.reflect.Type;

public class JSON {

    private static final Gson GSON = new GsonBuilder()
            .setFieldNamingStrategy(new FieldNamingStrategy() {
                @Override
                public String translateName(Field f) {
                    SerializedName name = f.getAnnotation(SerializedName.class);
                    return name != null ? name.value() : f.getName();
                }
            })
            .registerTypeHierarchyAdapter(JsonElement.class, (JsonSerializer<JsonElement>)
                    (src, typeOfSrc, context) -> src.gson())
            .create();

    public String toJson(Object src) {
        return GSON.toJson(src);
    }

    public <T> T fromJson(String json, Class<T> classOfT) throws JsonSyntaxException {
        return fromJson(json, (Type) classOfT);
    }

    public <T> T fromJson(String json, Type typeOfT) throws JsonSyntaxException {
        try {
            return GSON.fromJson(json, typeOfT);
        } catch (JsonParseException e) {
            throw new JsonSyntaxException(e);
        }
    }
}
