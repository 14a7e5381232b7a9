/*
 * Stand-in for the maker's relocated copy of Gson (copy.google.json), which is not served: the
 * SDK's entities name their JSON fields with this annotation; JSON reads it through Gson.
 */
package copy.google.json.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The JSON name of a field. */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface SerializedName {
    String value();
}
