/*
 * Stand-in for the maker's relocated copy of Gson (copy.google.json), which is not served: a JSON
 * tree node that hands on to Gson's own tree.
 */
package copy.google.json;

public abstract class JsonElement {

    abstract com.google.gson.JsonElement gson();

    @Override
    public String toString() {
        return gson().toString();
    }
}
