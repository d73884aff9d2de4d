// Stand-in for Retrofit's @Part (obfuscated name l.m0.p; value: part name; empty for a ready-made MultipartBody.Part); read by l.f0.
package l.m0;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface p {
    String value() default "";
}
