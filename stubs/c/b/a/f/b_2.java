// Stand-in for Lightweight-Stream-API's Function (obfuscated name c.b.a.f.b_2).
package c.b.a.f;

public interface b_2<T, R> {

    R apply(T t);
}
