// Stand-in for Lightweight-Stream-API's Consumer (obfuscated name c.b.a.f.a_2).
package c.b.a.f;

public interface a_2<T> {

    void accept(T t);
}
