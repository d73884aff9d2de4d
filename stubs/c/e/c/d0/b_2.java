// Stand-in for Gson's @SerializedName (obfuscated name c.e.c.d0.b_2); c.e.c.k_2 reads it as the JSON name of a field.
package c.e.c.d0;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface b_2 {
    String value();
}
