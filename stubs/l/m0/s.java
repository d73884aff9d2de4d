// Stand-in for Retrofit's @Query (obfuscated name l.m0.s; value: query parameter name); read by l.f0.
package l.m0;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface s {
    String value() default "";
}
