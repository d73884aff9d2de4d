// Stand-in for Lightweight-Stream-API's Predicate (obfuscated name c.b.a.f.c_2). It is also a c.b.a.f.b_2 to
// Boolean, so that javac takes a lambda such as {@code x -> x.id == id} given to Stream a(...) as a filter, not a map.
package c.b.a.f;

public interface c_2<T> extends b_2<T, Boolean> {

    boolean test(T t);

    @Override
    default Boolean apply(T t) {
        return test(t);
    }
}
