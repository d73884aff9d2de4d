// Stand-in for Retrofit's @Field (obfuscated name l.m0.c_2; value: form field name); read by l.f0.
package l.m0;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface c_2 {
    String value() default "";
}
