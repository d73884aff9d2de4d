// Stand-in for Lightweight-Stream-API's Optional (obfuscated name c.b.a.d_2), handing on to java.util.Optional.
// Field a is the value (null when empty), b is the shared empty Optional.
package c.b.a;

import java.util.Optional;

public final class d_2<T> {

    /** EMPTY */
    @SuppressWarnings("rawtypes")
    public static final d_2 b = new d_2<>(null);

    /** value (null when empty) */
    public final T a;

    private d_2(T value) {
        this.a = value;
    }

    /** The java.util.Optional this stand-in hands on to. */
    public Optional<T> toOptional() {
        return Optional.ofNullable(a);
    }

    /** ofNullable(value) */
    @SuppressWarnings("unchecked")
    public static <T> d_2<T> a(T value) {
        return value == null ? (d_2<T>) b : new d_2<>(value);
    }

    /** get(): throws NoSuchElementException when empty */
    public T a() {
        return toOptional().get();
    }

    /** ifPresent(consumer) */
    public void a(c.b.a.f.a_2<? super T> consumer) {
        toOptional().ifPresent(consumer::accept);
    }
}
