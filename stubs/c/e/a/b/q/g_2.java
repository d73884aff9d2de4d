// Stand-in for Play services' OnSuccessListener (obfuscated name c.e.a.b.q.g_2; a = onSuccess).
package c.e.a.b.q;

public interface g_2<T> {
    void a(T result);
}
