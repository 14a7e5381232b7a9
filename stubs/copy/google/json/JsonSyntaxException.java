/*
 * Stand-in for the maker's relocated copy of Gson (copy.google.json), which is not served:
 * thrown by JSON.fromJson for text that is not the JSON asked for.
 */
package copy.google.json;

public class JsonSyntaxException extends RuntimeException {
    public JsonSyntaxException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
