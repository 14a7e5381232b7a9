/*
 * Stand-in for the maker's relocated copy of Gson (copy.google.json), which is not served: a JSON
 * array built by the SDK, held in Gson's JsonArray.
 */
package copy.google.json;

public class JsonArray extends JsonElement {

    private final com.google.gson.JsonArray array = new com.google.gson.JsonArray();

    public void add(JsonElement element) {
        array.add(element == null ? com.google.gson.JsonNull.INSTANCE : element.gson());
    }

    @Override
    com.google.gson.JsonElement gson() {
        return array;
    }
}
