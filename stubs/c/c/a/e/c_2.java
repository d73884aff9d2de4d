// Stand-in for Crashlytics' NDK Kit (obfuscated name c.c.a.e.c_2), passed to Fabric (e.a.a.a.f_2). Plain
// stand-in: does nothing.
package c.c.a.e;

public class c_2 {
    public c_2() {
    }
}
