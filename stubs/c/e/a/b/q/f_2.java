// Stand-in for Play services' OnFailureListener (obfuscated name c.e.a.b.q.f_2; a = onFailure).
package c.e.a.b.q;

public interface f_2 {
    void a(Exception e);
}
