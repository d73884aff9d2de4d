// Stand-in for Retrofit's BuiltInConverters (obfuscated name l.c_2); l.f0 does the built-in conversions (toString of @Field/@Query/@Part values) itself.
package l;

public final class c_2 extends j_2.a_2 {
    public c_2() {
    }
}
