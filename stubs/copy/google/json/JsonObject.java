/*
 * Stand-in for the maker's relocated copy of Gson (copy.google.json), which is not served: a JSON
 * object built by the SDK, held in Gson's JsonObject.
 */
package copy.google.json;

public class JsonObject extends JsonElement {

    private final com.google.gson.JsonObject object = new com.google.gson.JsonObject();

    public void addProperty(String property, String value) {
        object.addProperty(property, value);
    }

    public void addProperty(String property, Number value) {
        object.addProperty(property, value);
    }

    public void addProperty(String property, Boolean value) {
        object.addProperty(property, value);
    }

    @Override
    com.google.gson.JsonElement gson() {
        return object;
    }
}
