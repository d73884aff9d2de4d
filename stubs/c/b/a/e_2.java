// Stand-in for Lightweight-Stream-API's Stream (obfuscated name c.b.a.e_2), handing on to java.util.stream.Stream.
package c.b.a;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

public final class e_2<T> {

    private final Stream<T> real;

    private e_2(Stream<T> real) {
        this.real = real;
    }

    /** of(array) */
    public static <T> e_2<T> a(T[] items) {
        return new e_2<>(Arrays.stream(items));
    }

    /** of(iterable) */
    public static <T> e_2<T> c(Iterable<? extends T> items) {
        return new e_2<>(StreamSupport.stream(items.spliterator(), false).map(item -> (T) item));
    }

    // map and filter take one function each; they are declared variable-arity only so that javac prefers
    // forEach for a lambda that fits all three (e.g. {@code x -> log(x)}), and filter over map (c_2 is a b_2).

    /** map(mapper) */
    @SafeVarargs
    public final <R> e_2<R> a(c.b.a.f.b_2<? super T, ? extends R>... mapper) {
        c.b.a.f.b_2<? super T, ? extends R> f = one(mapper);
        return new e_2<>(real.map(f::apply));
    }

    /** filter(predicate) */
    @SafeVarargs
    public final e_2<T> a(c.b.a.f.c_2<? super T>... predicate) {
        c.b.a.f.c_2<? super T> p = one(predicate);
        return new e_2<>(real.filter(p::test));
    }

    private static <F> F one(F[] functions) {
        if (functions.length != 1) {
            throw new IllegalArgumentException("one function expected, got " + functions.length);
        }
        return functions[0];
    }

    /** forEach(action) */
    public void a(c.b.a.f.a_2<? super T> action) {
        real.forEach(action::accept);
    }

    /** sortBy(keyExtractor) */
    public <R extends Comparable<? super R>> e_2<T> b(c.b.a.f.b_2<? super T, ? extends R> keyExtractor) {
        return new e_2<>(real.sorted(Comparator.comparing(keyExtractor::apply)));
    }

    /** count() */
    public long a() {
        return real.count();
    }

    /** findFirst() */
    @SuppressWarnings("unchecked")
    public d_2<T> b() {
        Iterator<T> it = real.iterator();
        return it.hasNext() ? d_2.a(it.next()) : (d_2<T>) d_2.b;
    }

    /** toList() */
    public List<T> c() {
        return real.collect(Collectors.toList());
    }
}
